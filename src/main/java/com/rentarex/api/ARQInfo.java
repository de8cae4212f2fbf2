package com.rentarex.api;

/**
 * One ARQ: its name, address, control (TCP) port and web (HTTP) port.
 */
public class ARQInfo
{
    public String ARQName;
    public String IpAddr;
    public int CtrlPort;
    public int WebPort;

    public ARQInfo(String name, String ip, int ctrlPort, int webPort)
    {
        ARQName = name;
        IpAddr = ip;
        CtrlPort = ctrlPort;
        WebPort = webPort;
    }

    /**
     * The device's web page.
     */
    public String getURLString()
    {
        return "http://" + IpAddr + ":" + WebPort + "/";
    }
}
