package com.galvaria.voice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import server.AppServer;

/**
 * The program's start, as the README runs it (`mvn test -Dtest=StartApp`): starts the server
 * stand-in, boots YApplication and LauncherActivity inside Robolectric, logs in by phone with the
 * code the stand-in sent, completes the new user's profile form, reaches MainActivity, prints the texts the screen shows and writes
 * target/start.png. Robolectric has no pixel renderer on every machine, so the PNG is drawn here
 * from the laid-out views: each view's bounds with its background colour, and the texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    private static AppServer server;

    /** The app reads the server's address when YApplication starts, before the test runs. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = Journey.server();
    }

    @Test
    public void start() throws Exception {
        try {
            Activity main = Journey.start("13800009999");
            shadowOf(main.getMainLooper()).idle();
            View root = main.getWindow().getDecorView();
            System.out.println("== " + main.getClass().getSimpleName() + " shows:");
            printTexts(root);
            File png = new File("target/start.png");
            ImageIO.write(draw(root), "png", png);
            System.out.println("== screen written to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static BufferedImage draw(View root) {
        BufferedImage image = new BufferedImage(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        drawView(g, root);
        g.dispose();
        return image;
    }

    private static void drawView(Graphics2D g, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            g.setColor(new Color(((ColorDrawable) background).getColor(), true));
            g.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            g.setColor(new Color(text.getCurrentTextColor(), true));
            g.setFont(g.getFont().deriveFont(Math.max(8f, text.getTextSize())));
            g.drawString(text.getText().toString(), at[0], at[1] + (int) text.getTextSize());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                drawView(g, group.getChildAt(i));
            }
        }
    }
}
