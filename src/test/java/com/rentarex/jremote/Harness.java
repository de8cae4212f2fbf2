/*
 * Holds the shared helpers for the JRemote tests. Device runs the program in stubs/ARQDevice.java
 * as a headless child JVM on two free ports and collects every output line on a daemon thread, so
 * tests can wait for what the device logged. await and onEdt poll conditions and read Swing state
 * on the event thread; get and find reach private fields and nested components, and attach uses
 * them to take hold of the running program's state machine, frame and panels. trapExit replaces
 * System.exit with a thrown error and records the status, and untrapExit removes that again.
 */
package com.rentarex.jremote;

import static org.junit.jupiter.api.Assertions.fail;

import com.rentarex.JARQManager.JARQManager;
import com.rentarex.api.ARQInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helpers: the device stand-in from stubs/ as a process, waiting, reflection into the
 * program's private fields, windows, and a trap for System.exit.
 */
class Harness
{
    /** The stand-in started with "java stubs/ARQDevice.java", and every line it printed. */
    static class Device
    {
        /**
         * The lines list is written by the reader thread and read by the test thread, so every
         * access locks on it.
         */
        final Process process;
        final List<String> lines = new ArrayList<>();
        final int ctrlPort, webPort;
        /** printed(), received() and count() look at the lines from here on; clear() moves it. */
        int from = 0;

        Device(String... options) throws Exception
        {
            // freePort() releases its socket before returning, so each port is only likely to be
            // free when the child binds it.
            ctrlPort = freePort();
            webPort = freePort();
            // Uses the running JVM's own java launcher and passes the source file directly;
            // headless mode lets the device run without a display.
            List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-Djava.awt.headless=true", "stubs/ARQDevice.java",
                "--ctrl-port", "" + ctrlPort, "--web-port", "" + webPort));
            cmd.addAll(List.of(options));
            // Merging stderr into stdout lets one reader collect both streams, so the child cannot
            // block on an unread pipe.
            process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            Thread reader = new Thread(() -> {
                try (BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    for (String l; (l = r.readLine()) != null; )
                        synchronized (lines) { lines.add(l); }
                } catch (Exception e) { }
            });
            // A daemon thread, so a reader left blocked on the child's output never keeps the test
            // JVM alive.
            reader.setDaemon(true);
            reader.start();
            // The long 30 second wait covers the start of a fresh JVM running a source file.
            await(() -> printed("ARQ stand-in"), 30000);
        }

        /**
         * Matches on a substring, while count() needs an exact line; both look only at lines from
         * index from onward.
         */
        boolean printed(String line)
        {
            synchronized (lines) {
                for (String l : lines.subList(from, lines.size()))
                    if (l.contains(line)) return true;
            }
            return false;
        }

        /** Waits until the device has printed a line that contains the text. */
        void received(String line)
        {
            await(() -> printed(line), 5000);
        }

        int count(String line)
        {
            int n = 0;
            synchronized (lines) {
                for (String l : lines.subList(from, lines.size())) if (l.equals(line)) n++;
            }
            return n;
        }

        void clear()
        {
            // Earlier lines are kept but skipped by later lookups; only new output counts after
            // this.
            synchronized (lines) { from = lines.size(); }
        }

        /** Sends the device these bytes on a link of its own. */
        void send(int... bytes) throws Exception
        {
            // Opens a separate link just for these bytes; the 300 ms pause keeps it open long
            // enough for the device to read them before the socket closes.
            try (java.net.Socket s = new java.net.Socket("127.0.0.1", ctrlPort)) {
                for (int b : bytes) s.getOutputStream().write(b);
                s.getOutputStream().flush();
                Thread.sleep(300);
            }
        }

        void stop()
        {
            process.destroy();
        }
    }

    /**
     * Binding port 0 lets the system pick a free port, which is read and then released again.
     */
    static int freePort() throws Exception
    {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    static void saveDefault(String name, Device d)
    {
        // Writes to the user preferences through JARQManager, so the saved default stays after the
        // test ends.
        JARQManager.setDefault(new ARQInfo(name, "127.0.0.1", d.ctrlPort, d.webPort));
    }

    /**
     * Polls every 50 ms and fails the test once the time runs out; it must not be called on the
     * event thread, because onEdt uses invokeAndWait.
     */
    static void await(BooleanSupplier condition, long millis)
    {
        // With millis of 0 the loop never runs and the wait fails at once.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (onEdt(() -> condition.getAsBoolean())) return;
            try { Thread.sleep(50); } catch (InterruptedException e) { }
        }
        fail("condition not met within " + millis + " ms");
    }

    /**
     * Runs the call on the Swing event thread and blocks until it finishes, so tests read
     * component state on the thread that owns it.
     */
    static <T> T onEdt(Callable<T> c)
    {
        AtomicReference<T> r = new AtomicReference<>();
        AtomicReference<Exception> ex = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                // Exceptions are caught inside the event thread call and rethrown on the caller's
                // thread, wrapped in a RuntimeException.
                try { r.set(c.call()); } catch (Exception e) { ex.set(e); }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (ex.get() != null) throw new RuntimeException(ex.get());
        return r.get();
    }

    /** Clicks the button later on the event thread, so a modal dialog it opens does not block the test. */
    static void click(AbstractButton b)
    {
        SwingUtilities.invokeLater(b::doClick);
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String name)
    {
        try {
            // getDeclaredField looks only at the object's own runtime class, so a field declared
            // in a superclass is not found and ends in a RuntimeException.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            // The unchecked cast means a wrong expected type shows up as a ClassCastException at
            // the caller.
            return (T) f.get(o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The showing window of that class (or with that title), waiting for it to appear. */
    static <T extends Window> T window(Class<T> type, String title)
    {
        AtomicReference<T> found = new AtomicReference<>();
        // Returns the first match in Window.getWindows() order, and waits up to 10 seconds for one
        // to show.
        await(() -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(titleOf(w)))) {
                    found.set(type.cast(w));
                    return true;
                }
            return false;
        }, 10000);
        return found.get();
    }

    static String titleOf(Window w)
    {
        // Only JDialog and Frame carry a title here; any other window gives null and never matches
        // a non-null title.
        return w instanceof JDialog ? ((JDialog) w).getTitle() : w instanceof java.awt.Frame ? ((java.awt.Frame) w).getTitle() : null;
    }

    /** The message of the showing JOptionPane titled so, which is then closed with the given option. */
    static String answerOption(String title, Object option)
    {
        JDialog d = window(JDialog.class, title);
        // The pane is searched inside the dialog's component tree, since JOptionPane shows it as a
        // child of that dialog.
        JOptionPane pane = find(d, JOptionPane.class, null);
        String message = String.valueOf(pane.getMessage());
        // Setting the value before disposing makes the blocked JOptionPane call return that
        // option.
        onEdt(() -> { pane.setValue(option); d.dispose(); return null; });
        return message;
    }

    static <T extends Component> T find(Container c, Class<T> type, String name)
    {
        // Searches depth first and returns the first hit; a null name matches any component of the
        // type, otherwise the component name or a button's text must equal it.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (name == null || name.equals(child.getName())
                || (child instanceof AbstractButton && name.equals(((AbstractButton) child).getText()))))
                return type.cast(child);
            if (child instanceof Container) {
                T t = find((Container) child, type, name);
                if (t != null) return t;
            }
        }
        return null;
    }

    static void type(Container c, String field, String text)
    {
        onEdt(() -> { find(c, JTextComponent.class, field).setText(text); return null; });
    }

    /** Thrown in place of System.exit, so the JVM running the tests stays up. */
    static class ExitCalled extends Error
    {
        /**
         * An Error rather than an Exception, so catch (Exception) blocks in the program do not
         * swallow it.
         */
        ExitCalled(int status) { super("System.exit(" + status + ")"); }
    }

    /**
     * Collects every exit status asked for while trapped; access locks on the list because exits
     * can come from any thread.
     */
    static final List<Integer> exits = new ArrayList<>();

    @SuppressWarnings("removal")
    static void trapExit()
    {
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so only exits change behaviour.
            @Override public void checkPermission(Permission p) { }
            @Override public void checkExit(int status)
            {
                synchronized (exits) { exits.add(status); }
                // Throwing stops System.exit from ending the JVM after the status is recorded.
                throw new ExitCalled(status);
            }
        });
    }

    @SuppressWarnings("removal")
    static void untrapExit()
    {
        System.setSecurityManager(null);
    }

    static boolean exited()
    {
        // Only an exit with status 0 counts.
        synchronized (exits) { return exits.contains(0); }
    }

    /** Runs the action and returns what it printed to stderr. */
    static String stderrOf(Runnable action)
    {
        PrintStream old = System.err;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // The new stream flushes on each println, so everything printed is in the buffer once the
        // action returns.
        System.setErr(new PrintStream(b, true));
        try {
            action.run();
        } finally {
            // Restored in finally, so a failing action does not leave stderr redirected.
            System.setErr(old);
        }
        return b.toString();
    }

    // ------------------------------------------------------------ the running program

    static String textOf(Object c)
    {
        // Any component that is neither a JLabel nor a text component fails with a
        // ClassCastException.
        return c instanceof JLabel ? ((JLabel) c).getText() : ((javax.swing.text.JTextComponent) c).getText();
    }

    static String text(Object panel, String label)
    {
        return onEdt(() -> textOf(get(panel, label)));
    }

    static void awaitText(Object panel, String label, String expected)
    {
        // Reads the field directly, because await already runs the condition on the event thread.
        await(() -> expected.equals(textOf(get(panel, label))), 5000);
    }

    /** Called on the event thread, from await(). */
    static boolean highlighted(String line)
    {
        // Treats an opaque label as the highlighted line.
        return ((JLabel) get(browse, line)).isOpaque();
    }

    static JRemoteStateMachine sm;
    static JRemoteFrame frame;
    /**
     * Filled in by attach(); every helper below that takes a panel reads one of these.
     */
    static Object browse, manage, player, menu;

    /** Takes hold of the running program's frame and panels. */
    static void attach()
    {
        // Reads private fields by name, so renaming gui_ or any panel field in the program makes
        // these lookups throw at run time.
        sm = JRemoteStateMachine.getInstance();
        Object gui = get(sm, "gui_");
        frame = get(gui, "mainFrame");
        browse = get(gui, "browsePanel");
        manage = get(gui, "managePanel");
        player = get(gui, "playerPanel");
        menu = get(gui, "menuPanel");
    }

    static void press(String command)
    {
        sm.GUIButtonPressed(command);
    }

    /** "up", "down" and the page commands are dropped within 200 ms of the last one. */
    static void scroll(String command) throws Exception
    {
        // Waiting 250 ms first keeps the command outside the 200 ms window in which it would be
        // dropped.
        Thread.sleep(250);
        press(command);
    }

    static void clickOn(Object panel, String button)
    {
        click((AbstractButton) get(panel, button));
    }

    static void mouse(Component c, int id, int button, int x)
    {
        onEdt(() -> {
            // A single click at x, 5 with no modifier keys and no popup trigger, dispatched on the
            // event thread so listeners run as for a real click.
            c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, 5, 1, false, button));
            return null;
        });
    }

    static void home()
    {
        // Switching to Browse first lets "home" act on the browse screen, and the wait for the
        // title "Home" confirms it got there.
        press("Browse");
        press("home");
        awaitText(browse, "Title", "Home");
    }

    static boolean visible(Object panel, String field)
    {
        return onEdt(() -> ((JComponent) get(panel, field)).isVisible());
    }
}
