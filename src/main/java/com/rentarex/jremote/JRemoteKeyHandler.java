/*
 * Turns keyboard presses into the strings a GUIButtonPressHandler accepts, so the keyboard can
 * stand in for the on-screen buttons. keyPressed first updates its own Shift, Alt, Ctrl and Caps
 * Lock flags. It then maps the key code plus those flags to at most one string and passes it to
 * the handler's GUIButtonPressed. keyReleased clears the three held modifiers, so the flags
 * persist between the two events. Holding Ctrl or Alt blocks every mapped key, Shift picks another
 * string for many keys, and Page Up/Down also depend on the JRemoteStateMachine state read at each
 * press.
 */
package com.rentarex.jremote;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Extends KeyAdapter so only keyPressed and keyReleased need overriding; keyTyped keeps the
 * adapter's empty body, so every character is built here from key codes and flags rather than
 * taken from typed-character events.
 */
public class JRemoteKeyHandler 
    extends KeyAdapter
{
    /**
     * Receives every mapped string; it is set once in the constructor and called in keyPressed
     * without a null check, so it must be non-null before any mapped key is pressed.
     */
    private GUIButtonPressHandler btnHandler;
    /**
     * Flipped on each Caps Lock press and never reset on release; it starts false and is not read
     * from the keyboard's real lock state, so it only follows presses this listener has seen. Only
     * the letter cases consult it.
     */
    private boolean capsLock = false;
    /**
     * Held-modifier flags: each is set true when its key is pressed and false when it is released,
     * so it is true between the two events this listener receives.
     */
    private boolean shiftKey = false;
    private boolean altKey = false;
    /**
     * Ctrl and Alt act alike below: either one held makes every mapped key send nothing, so no
     * Ctrl or Alt combination ever reaches the handler.
     */
    private boolean ctrlKey = false;
    
    /**
     * Only stores the handler; all flags begin false, even if a modifier is already held down when
     * the listener is attached.
     */
    public JRemoteKeyHandler(GUIButtonPressHandler btnHand) 
    {
        // The same handler instance receives both characters and command names for the life of
        // this listener.
        btnHandler = btnHand;
    }
    
    /**
     * Each press leads to at most one handler call: the key code picks one case, the flags pick at
     * most one string, and the break ends the case.
     */
    @Override
    public void keyPressed(KeyEvent evt) 
    {
        // The virtual key code names the physical key, not the character produced, so shifted
        // symbols and letter case are worked out below from the flags rather than read from the
        // event.
        int keyCode = evt.getKeyCode();
        
        // Sampled once per press, even for keys that ignore it; only Page Up and Page Down use it,
        // to choose between page and jump commands.
        boolean navstate = JRemoteStateMachine.getInstance().getState() == JRemoteStateMachine.NAV_STATE;
        
        // Every case ends in break; dropping one would let that key fall through and also send the
        // next case's string.
        switch (keyCode)
        {
            // Modifier presses only set state and send nothing, so Shift, Alt or Ctrl alone never
            // reach the handler.
            case KeyEvent.VK_SHIFT:
                shiftKey = true;
            break;
            case KeyEvent.VK_ALT:
                altKey = true;
            break;
            case KeyEvent.VK_CONTROL:
                ctrlKey = true;
            break;
            case KeyEvent.VK_CAPS_LOCK:
                // Toggled instead of set, because Caps Lock is a lock key and keyReleased has no
                // case for it; two presses bring it back to false.
                capsLock = !capsLock;
            break;
            
            // numbers
            case KeyEvent.VK_0:
                // Same pattern for 0-9: Ctrl and Alt must be up, then Shift chooses the US-layout
                // symbol on that key (0 gives ')', 1 gives '!', 9 gives '('). Caps Lock is not
                // consulted, so digits stay digits while it is on.
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        // Digits go out as one-character strings through the same method as
                        // command names, so "0" and "help" reach the handler in the same form.
                        this.btnHandler.GUIButtonPressed("0");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed(")");
                    }
                }
            break;            
            case KeyEvent.VK_1:
                // Example: Shift held with Ctrl and Alt up sends "!"; the same press with Alt also
                // held sends nothing, because the outer check fails first.
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("1");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("!");
                    }
                }
            break;            
            case KeyEvent.VK_2:
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("2");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("@");
                    }
                }
            break;
            case KeyEvent.VK_3:
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("3");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("#");
                    }
                }
            break;
            case KeyEvent.VK_4:
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("4");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("$");
                    }
                }
            break;
            case KeyEvent.VK_5:
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("5");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("%");
                    }
                }
            break;
            case KeyEvent.VK_6:
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("6");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("^");
                    }
                }
            break;
            case KeyEvent.VK_7:
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("7");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("&");
                    }
                }
            break;
            case KeyEvent.VK_8:
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("8");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("*");
                    }
                }
            break;
            case KeyEvent.VK_9:
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("9");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("(");
                    }
                }
            break;
            case KeyEvent.VK_AMPERSAND:
                // Reached only on layouts that report a separate ampersand key code; Shift is not
                // checked, and "&" is sent whenever Ctrl and Alt are up, the same string Shift+7
                // sends above.
                if ((!ctrlKey) && (!altKey))
                {
                    this.btnHandler.GUIButtonPressed("&");
                }
            break;
            case KeyEvent.VK_INSERT:
                // Insert sends the command "copy" and, unlike the character keys, also needs Shift
                // up, so Shift+Insert sends nothing.
                if ((!ctrlKey) && (!altKey) && (!shiftKey))
                {
                    this.btnHandler.GUIButtonPressed("copy");
                }
            break;
            // special chars
            case KeyEvent.VK_EXCLAMATION_MARK:
                // Like the ampersand case, this only fires where the layout reports an
                // exclamation-mark key code, and it ignores Shift.
                if ((!ctrlKey) && (!altKey))
                {
                    this.btnHandler.GUIButtonPressed("!");
                }
            break;
            case KeyEvent.VK_SLASH:
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("/");
                    }
                    else
                    {
                        // Shift+slash gives "?", again following the US layout.
                        this.btnHandler.GUIButtonPressed("?");
                    }
                }
            break;
            case KeyEvent.VK_BACK_QUOTE:
                // Only the shifted form is mapped: Shift+backquote sends "~", while a plain
                // backquote press sends nothing.
                if ((!ctrlKey) && (!altKey) && (shiftKey))
                {
                    this.btnHandler.GUIButtonPressed("~");
                }
            break;
            case KeyEvent.VK_QUOTE:  
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("'");
                    }
                    else
                    {
                        // Shift+quote sends a double-quote character, escaped in the Java literal.
                        this.btnHandler.GUIButtonPressed("\"");
                    }
                }
            break;
            case KeyEvent.VK_MINUS:
                if ((!ctrlKey) && (!altKey))
                {                    
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("-");
                    }
                    else
                    {
                        // Shift+minus sends "_" and Shift+equals below sends "+", as on the US
                        // layout.
                        this.btnHandler.GUIButtonPressed("_");
                    }
                }
            break;
            case KeyEvent.VK_EQUALS:
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("=");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("+");
                    }
                }
            break;
            case KeyEvent.VK_COMMA:
                // Shift is not checked here or for the period below, so "," and "." are sent
                // whether or not Shift is held.
                if ((!ctrlKey) && (!altKey))
                {
                    this.btnHandler.GUIButtonPressed(",");
                }
            break;
            case KeyEvent.VK_PERIOD:
                if ((!ctrlKey) && (!altKey))
                {
                    this.btnHandler.GUIButtonPressed(".");
                }
            break;
            // letters
            case KeyEvent.VK_A:
                // Same pattern for A-Z: lowercase when Shift and Caps Lock agree, uppercase when
                // exactly one is active. Traced: Caps Lock on, Shift up gives "A"; Caps Lock on,
                // Shift held gives "a"; both off gives "a".
                if ((!ctrlKey) && (!altKey))
                {
                    // The condition equals !(shiftKey ^ capsLock): the first clause covers both
                    // off, the second both on.
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("a");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("A");                        
                    }
                }
            break;
            case KeyEvent.VK_B:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("b");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("B");                        
                    }
                }
            break;
            case KeyEvent.VK_C:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("c");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("C");                        
                    }
                }
            break;
            case KeyEvent.VK_D:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("d");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("D");                        
                    }
                }
            break;
            case KeyEvent.VK_E:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("e");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("E");                        
                    }
                }
            break;
            case KeyEvent.VK_F:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("f");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("F");                        
                    }
                }
            break;
            case KeyEvent.VK_G:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("g");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("G");                        
                    }
                }
            break;
            case KeyEvent.VK_H:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("h");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("H");                        
                    }
                }
            break;
            case KeyEvent.VK_I:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("i");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("I");                        
                    }
                }
            break;
            case KeyEvent.VK_J:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("j");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("J");                        
                    }
                }
            break;
            case KeyEvent.VK_K:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("k");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("K");                        
                    }
                }
            break;
            case KeyEvent.VK_L:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("l");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("L");                        
                    }
                }
            break;
            case KeyEvent.VK_M:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("m");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("M");                        
                    }
                }
            break;
            case KeyEvent.VK_N:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("n");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("N");                        
                    }
                }
            break;
            case KeyEvent.VK_O:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("o");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("O");                        
                    }
                }
            break;
            case KeyEvent.VK_P:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("p");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("P");                        
                    }
                }
            break;
            case KeyEvent.VK_Q:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("q");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("Q");                        
                    }
                }
            break;
            case KeyEvent.VK_R:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("r");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("R");                        
                    }
                }
            break;
            case KeyEvent.VK_S:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("s");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("S");                        
                    }
                }
            break;
            case KeyEvent.VK_T:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("t");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("T");                        
                    }
                }
                break;
            case KeyEvent.VK_U:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("u");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("U");                        
                    }
                }
            break;
            case KeyEvent.VK_V:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("v");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("V");                        
                    }
                }
            break;
            case KeyEvent.VK_W:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("w");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("W");                        
                    }
                }
            break;
            case KeyEvent.VK_X:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("x");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("X");                        
                    }
                }
            break;
            case KeyEvent.VK_Y:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("y");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("Y");                        
                    }
                }
            break;
            case KeyEvent.VK_Z:
                if ((!ctrlKey) && (!altKey))
                {
                    if (((!shiftKey) && (!capsLock)) || ((shiftKey) && (capsLock)))
                    {
                        this.btnHandler.GUIButtonPressed("z");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("Z");                        
                    }
                }
            break;
            // function keys
            case KeyEvent.VK_F1:            
                // Each function key carries two commands: F1-F12 alone send the first and with
                // Shift the second (F1 gives "help" or "cd"). Ctrl or Alt blocks both. These are
                // command names, not characters, and go to the handler unchanged.
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("help");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("cd");
                    }
                }
            break;
            case KeyEvent.VK_F2:            
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("mode");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("all");
                    }
                }
            break;
            case KeyEvent.VK_F3:            
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("menu");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("artist");
                    }
                }
            break;
            case KeyEvent.VK_F4:            
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        // Plain F4 sends "discrete_power_off"; since the Ctrl/Alt check runs
                        // first, Alt+F4 sends nothing here.
                        this.btnHandler.GUIButtonPressed("discrete_power_off");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("album");
                    }
                }
            break;
            case KeyEvent.VK_F5:            
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("stop");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("now_playing");
                    }
                }
            break;
            case KeyEvent.VK_F6:            
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("pause");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("visuals");
                    }
                }
            break;
            case KeyEvent.VK_F7:            
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("record");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("themes");
                    }
                }
            break;
            case KeyEvent.VK_F8:            
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        // Plain F8, F9, F10 and F12 send names ending in _toggle, while F5, F6 and
                        // F7 send plain stop, pause and record commands.
                        this.btnHandler.GUIButtonPressed("shuffle_toggle");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("eq");
                    }
                }
            break;
            case KeyEvent.VK_F9:            
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("repeat_cont_toggle");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("info");
                    }
                }
            break;
            case KeyEvent.VK_F10:            
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("intro_toggle");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("sort");
                    }
                }
            break;
            case KeyEvent.VK_F11:            
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("jukebox");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("find");
                    }
                }
            break;
            case KeyEvent.VK_F12:            
                if ((!ctrlKey) && (!altKey))
                {
                    if (!shiftKey)
                    {
                        this.btnHandler.GUIButtonPressed("select_toggle");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("edit");
                    }
                }
            break;            
            // special movement keys
            case KeyEvent.VK_LEFT:
                // Arrow and other navigation keys need all three modifiers up, so holding any of
                // them makes these keys send nothing.
                if ((!ctrlKey) && (!altKey) && (!shiftKey))
                {
                    this.btnHandler.GUIButtonPressed("left");
                }
                break;
            case KeyEvent.VK_UP:
                if ((!ctrlKey) && (!altKey) && (!shiftKey))
                {
                    this.btnHandler.GUIButtonPressed("up");
                }
                break;
            case KeyEvent.VK_RIGHT:
                if ((!ctrlKey) && (!altKey) && (!shiftKey))
                {
                    this.btnHandler.GUIButtonPressed("right");
                }
                break;
            case KeyEvent.VK_DOWN:
                if ((!ctrlKey) && (!altKey) && (!shiftKey))
                {
                    this.btnHandler.GUIButtonPressed("down");
                }
                break;
            case KeyEvent.VK_PAGE_UP:
                if ((!ctrlKey) && (!altKey) && (!shiftKey))
                {
                    // In NAV_STATE Page Up sends "page_up_x"; in any other state it sends
                    // "jump_up". The state was read at the top of keyPressed, before this press
                    // reaches the handler.
                    if (navstate == true)
                    {
                        this.btnHandler.GUIButtonPressed("page_up_x");
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("jump_up");                    
                    }
                }
                break;
            case KeyEvent.VK_PAGE_DOWN:
                if ((!ctrlKey) && (!altKey) && (!shiftKey))
                {
                    // Mirrors Page Up: NAV_STATE gives "page_down_x", any other state gives
                    // "jump_down".
                    if (navstate == true)
                    {
                        this.btnHandler.GUIButtonPressed("page_down_x");                    
                    }
                    else
                    {
                        this.btnHandler.GUIButtonPressed("jump_down");
                    }
                }
                break;
            case KeyEvent.VK_HOME:
                // Home and End are mapped to volume up and down rather than to list navigation.
                if ((!ctrlKey) && (!altKey) && (!shiftKey))
                {
                    this.btnHandler.GUIButtonPressed("volume_up");
                }
                break;
            case KeyEvent.VK_END:
                if ((!ctrlKey) && (!altKey) && (!shiftKey))
                {
                    this.btnHandler.GUIButtonPressed("volume_down");
                }
                break;
            case KeyEvent.VK_ENTER:
                // Enter, Backspace, Space and Delete send named commands, not characters, so Space
                // sends "space" rather than a blank.
                if ((!ctrlKey) && (!altKey) && (!shiftKey))
                {
                    this.btnHandler.GUIButtonPressed("enter");
                }
            break;
            case KeyEvent.VK_BACK_SPACE:
                if ((!ctrlKey) && (!altKey) && (!shiftKey))
                {
                    this.btnHandler.GUIButtonPressed("backspace");
                }
            break;
            case KeyEvent.VK_SPACE:            
                if ((!ctrlKey) && (!altKey) && (!shiftKey))
                {
                    this.btnHandler.GUIButtonPressed("space");
                }
            break;
            case KeyEvent.VK_DELETE:            
                if ((!ctrlKey) && (!altKey) && (!shiftKey))
                {
                    this.btnHandler.GUIButtonPressed("delete");
                }
            break;
            case KeyEvent.VK_ESCAPE:
                // Unlike the other command keys, Escape does not check Shift, so Shift+Escape
                // still sends "cancel".
                if ((!ctrlKey) && (!altKey))
                {
                    this.btnHandler.GUIButtonPressed("cancel");
                }
            break;
            // colon
            case KeyEvent.VK_SEMICOLON:
                // Only Shift+semicolon is mapped, sending ":"; a plain semicolon press sends
                // nothing.
                if ((!ctrlKey) && (!altKey) && (shiftKey))
                {
                    this.btnHandler.GUIButtonPressed(":");
                }
            break;
            // Any other key code, including Tab and the numeric keypad digits (which have their
            // own VK_NUMPAD codes), is ignored.
            default:
        }
    }
            
    /**
     * Clears a held-modifier flag when its key is released; releases of any other key, Caps Lock
     * included, change nothing, since every string is sent on press.
     */
    @Override
    public void keyReleased(KeyEvent evt) 
    {
        int keyCode = evt.getKeyCode();

        switch (keyCode)
        {
            case KeyEvent.VK_SHIFT:
                shiftKey = false;
            break;
            case KeyEvent.VK_ALT:
                altKey = false;
            break;
            case KeyEvent.VK_CONTROL:
                ctrlKey = false;
            break;
            default:
        }
    }
}
