package com.rentarex.api;

/**
 * Receives the events of arq_control: the name of each value that changed (with the line number
 * for line values), and the question whether a new connection may go on.
 */
public interface ARQAPIEventHandler
{
    public void HandleAPIEvent(String evt);
    public void HandleAPIEvent(String evt, int line);
    /**
     * Called by connect_to_arq() once the socket is open; false drops the connection.
     */
    public boolean ConnectCallback();
}
