/*
 * Stand-in for the splash screen of the NetBeans MIDP components library, which no registry
 * reached here serves. Written from its callers in TelbeRex/main.java: it paints its title and
 * text, and a key press hands DISMISS_COMMAND to the command listener set on it.
 */
package org.netbeans.microedition.lcdui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class SplashScreen extends Canvas {
    /** Handed to the command listener when the user dismisses the splash screen. */
    public static final Command DISMISS_COMMAND = new Command("Dismiss", Command.OK, 0);
    private CommandListener listener;
    private String text;

    public SplashScreen(Display display) {
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public void setCommandListener(CommandListener l) {
        super.setCommandListener(l);
        listener = l;
    }

    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);
        Font font = g.getFont();
        int y = getHeight() / 3;
        if (getTitle() != null) {
            g.drawString(getTitle(), getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
        }
        if (text != null) {
            g.drawString(text, getWidth() / 2, y + 2 * font.getHeight(), Graphics.TOP | Graphics.HCENTER);
        }
    }

    protected void keyPressed(int keyCode) {
        if (listener != null) {
            listener.commandAction(DISMISS_COMMAND, this);
        }
    }
}
