/*
 * Looks for signs of a rooted device. It checks whether an su file exists in common directories,
 * whether the ro.secure property reads "0", and whether a listed su file has a setuid or setgid
 * bit and is owned by root. The last two checks run shell commands through CommandOutputReader,
 * which keeps only the last output line.
 */
package unnamed;

import com.dordefen.bonsai.Bonsai;

import java.io.File;

public class RootHelper {

    /**
     * @return true if root available
     */
    public static boolean isRootAvailable() {
        boolean rootAvailable = false;
        try {
            // Stops at the first directory that holds a file named su. Any exception during the
            // checks is logged and treated as not found.
            String[] rootPaths = new String[]{"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/"};
            for (String path : rootPaths) {
                File f = new File(path + "su");
                if (f.exists()) {
                    rootAvailable = true;
                    Bonsai.d("RootHelper", "root is available");
                    break;
                }
            }
        } catch (Exception e) {
            Bonsai.e("RootHelper", "error", e);
        }

        if (!rootAvailable) {
            Bonsai.d("RootHelper", "root is NOT available");
        }
        return rootAvailable;
    }


    public static boolean isSecurePropertyBreached2() {
        Bonsai.d("", "isSecurePropertyBreached() - start checking...");
        // Only output of exactly "0" counts as breached; null or any other output returns false.
        String secProperty = new CommandOutputReader("getprop ro.secure").getOutput();
        if (secProperty!= null && secProperty.equals("0")){
            Bonsai.d("", "isSecurePropertyBreached() - secure property breached!");
            return true;
        }
        Bonsai.d("", "isSecurePropertyBreached() - secure property not breached!");
        return false;
    }


    public static boolean isSuperUserExecutable2() {
        Bonsai.d("", "isSuperUserExecutable() - start checking...");
        String location = findSuperUserPath();

        // The first pattern matches an ls -l line for a regular file with s in the owner execute
        // slot, the second one with s in the group execute slot, each followed by root. For
        // example, "-rwsr-xr-x root root ..." matches the first pattern.
        if(location != null && (location.matches("-..s..[sx]..[sx] root .*") || location.matches("-..[sx]..s..[sx] root .*"))){
            Bonsai.d("", "isSuperUserExecutable() - super user executable!");
            return true;
        }
        Bonsai.d("", "isSuperUserExecutable() - super user not executable!");
        return false;
    }

    /**
     * Returns the first ls -l line that describes a regular file, meaning it starts with "-". For
     * a symbolic link, whose line starts with "l", the last word of the line, the link target, is
     * listed instead. If no line qualifies, the last output seen is returned, which may be null.
     */
    private static String findSuperUserPath(){
        String location = null;
        String suPaths[] = {"/system/bin/", "/system/xbin/", "/sbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};

        for (String suPath : suPaths) {
            location = new CommandOutputReader("ls -l " + suPath + "su").getOutput();
            if (location != null){
                if (location.startsWith("-")) {
                    return location;
                }
                if(location.startsWith("l")){
                    // symbolic link: list the link target instead
                    String link[] = location.split(" ");
                    String target = link[link.length - 1].trim();
                    location = new CommandOutputReader("ls -l " + target).getOutput();
                    if (location != null && location.startsWith("-")) {
                        return location;
                    }
                }
            }
        }
        return location;
    }

    /**
     * Calls run from its constructor. Each output line replaces the previous one, so getOutput
     * gives the last line received, or null if there was none.
     */
    static class CommandOutputReader extends ShellCommand2{
        String output = null;

        protected CommandOutputReader(String command) {
            super(command);
            Bonsai.d("", "isSuperUserExecutable() - super user not executable!");
            run();
        }

        @Override
        protected boolean onOutputLine(String line) {
            Bonsai.d("", "parseNewLine() command result:  "+line);;
            output = line;
            return true;
        }

        public String getOutput(){
            return output;
        }
    }
}
