/*
 * Runs an external process and collects its standard output as a list of lines. If the process
 * cannot be started, null is returned; a read error keeps the lines read so far.
 */
package app.shell;

import com.app.util.MLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class ShellCommand {
    public static ArrayList<String> runCommand(String[] cmd) {
        Process p = null;
        try {
            // With an array, exec starts the program without a shell and passes each element as
            // one argument.
            p = Runtime.getRuntime().exec(cmd);

        } catch (Exception e) {
            if (MLog.debug) {
                e.printStackTrace();
            }

            return null;
        }

        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(p.getOutputStream()));
        BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));

        ArrayList<String> ms = new ArrayList<String>();

        try {
            String line;
            // readLine blocks until a line arrives or the process closes its output.
            while ((line = reader.readLine()) != null) {
                ms.add(line);
            }
        } catch (Exception e) {
            if (MLog.debug) {
                e.printStackTrace();
            }
        } finally {
            // Streams are closed and the process is destroyed even after a read error.
            try { bufferedWriter.close(); } catch (Exception e) { }
            try { reader.close(); } catch (Exception e) { }
            try { p.getErrorStream().close(); } catch (Exception e) { }
            p.destroy();
        }

        return ms;
    }
}
