package ltd.mintservice.mintlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

/** Utility class for detecting whether the device is rooted, using installed packages, files,
 *  command output and build tags. */
class RootChecker {

    /** Returns true if neither of the watched network interfaces is up.
     *  Otherwise, depending on a stored setting, starts the given activity or hands over to
     *  getURL, and returns false. */
    public static boolean handleVpnDetection(Context context, String baseURL, Class<?> blockActivityClass) {
        if (hasVpnInterface()) {
            SharedPreferences pref =
                    PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            switch (pref.getInt(strings[28], 0)) {
                case 1:
                    context.startActivity(new Intent(context, blockActivityClass)
                            .putExtra(strings[4], strings[8]));
                    ((Activity) context).finish();
                    return false;
                case 2:
                    getURL.postWithToken(context, baseURL, pref);
                    return false;
            }
            return false;
        }
        return true;
    }

    /** Returns true if any root indicator is found: watched packages, watched files, mount
     *  output markers, process states, build tags, or output from an executed command. */
    static boolean isRooted(Context context) {
        return hasRootPackage(context)
                    || hasSuFile(strings[33])
                    || hasSuFile(strings[9])
                    || hasMountAnomaly()
                    || checkRootProcesses()
                    || hasTestKeys()
                    || canExecuteSu();
    }

    /** Returns true if one of the suProcessNames appears in the command output with the watched state flag. */
    private static boolean checkRootProcesses() {
        String[] processes = readProcessOutput();
        if (processes == null)
            return false;

        boolean returnValue = false;
        String[] fields;

        for (String process : processes) {
            fields = process.split(" ");
            if (fields.length >= 4) {
                String processName = fields[1];
                String states = fields[3];
                for(String knownProcess: suProcessNames) {
                    if(processName.equalsIgnoreCase(knownProcess)){
                        for(String state: states.split("")){
                            if(state.equalsIgnoreCase(strings[32])){
                                returnValue = true;
                                break;
                            }
                        }
                    }
                    if (returnValue) {
                        break;
                    }
                }
            }
            if(returnValue){
                break;
            }
        }
        return returnValue;
    }

    /** Returns true if any of the configured root package names are installed. */
    private static boolean hasRootPackage(Context context) {
        return hasAnyPackage(context, new ArrayList<>(Arrays.asList(rootPackages)));
    }

    /** Returns true if at least one package from the list is installed. */
    private static boolean hasAnyPackage(Context context, List<String> pkgs) {
        boolean found = false;
        PackageManager pm = context.getPackageManager();
        for (String pkg : pkgs) {
            try {
                pm.getPackageInfo(pkg, 0);
                found = true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return found;
    }

    /** Returns true if a file with the given name exists in any of the watched directories. */
    private static boolean hasSuFile(String su) {
        boolean found = false;
        for (String pathDir : suPaths) {
            File file = new File(pathDir, su);
            if (file.exists()) {
                found = true;
            }
        }
        return found;
    }

    /** Runs a command and returns its output split into lines, or null on failure. */
    private static String[] readProcessOutput() {
        Process process = null;
        String[] processesItems = null;
        try {
            process = Runtime.getRuntime().exec(strings[3]);
            InputStream in = process.getInputStream();
            if (in != null) {
                Scanner scanner = new Scanner(in);
                processesItems = scanner.useDelimiter(strings[13]).next().split("\n");
            } else
                return null;
        } catch (IOException | NoSuchElementException e) {
            e.printStackTrace();
        } finally {
            // destroy() also closes the process's streams
            if (process != null) process.destroy();
        }
        return processesItems;
    }

    /** Returns true if a line of the mount command output contains one of the watched markers. */
    private static boolean hasMountAnomaly() {
        boolean isRootAvailable = false;
        Map<String, String> mountValues = new HashMap<>();
        mountValues.put(strings[38], "");
        mountValues.put(strings[35], "");

        String[] mountLines = readMountLines();
        if (mountLines == null)
            return false;

        for (String line : mountLines) {


            for (String marker : mountValues.keySet()) {

                if (line.contains(marker) &&
                        line.contains("" + mountValues.get(marker) + "")) {
                    isRootAvailable = true;
                }
            }

        }
        return isRootAvailable;
    }

    /** Returns true if the build tags contain the watched marker. */
    private static boolean hasTestKeys() {
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains(strings[15]);
    }

    /** Returns true if the executed command produces at least one line of output. */
    private static boolean canExecuteSu() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{strings[39], strings[17]});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return in.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /** Returns true if one of the two watched network interfaces is up. */
    private static boolean hasVpnInterface() {
        List<String> upInterfaces = new ArrayList<>();
        try {
            List<NetworkInterface> interfaces
                    = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                try {
                    if (nif.isUp()) {
                        upInterfaces.add(nif.getName());
                    }
                } catch (Exception e) {
                    throw e;
                }
            }
        } catch (Exception ignored) {}
        try {
            return upInterfaces.contains(strings[45]) || upInterfaces.contains(strings[21]);
        } catch (Exception e) {
            throw e;
        }
    }

    /** Runs a command and returns its output split into lines, or null on failure. */
    private static String[] readMountLines() {
        Process process = null;
        String[] mounts = null;
        try {
            process = Runtime.getRuntime().exec(strings[27]);
            InputStream output = process.getInputStream();
            if (output != null) {
                Scanner scanner = new Scanner(output);
                mounts = scanner.useDelimiter(strings[51]).next().split("\n");
            } else
                return null;
        } catch (IOException | NoSuchElementException e) {
        } finally {
            if (process != null) process.destroy();
        }
        return mounts;
    }

    // ---- Encoded string table ----

    private static final String[] strings;

    static {
        String[] decoded = new String[53];
        int count = unpack("\u003f\u0012\u0064\u0065\u0040\u0058\u0019\u003d\u001f\u006a\u006f\u004a\u001b\u0031\u001c\u006e\"\u0057\u005a\u0004\u003d\u001d\u0075\u0065\u0057\u0056\u0006\u007c\u001f\u0076\u006f\u0058\u004a\u0019\u0033\u0007\u0060\u0064\u0056\u0041\u0019\u007d\u0000\u007a\u007f\u0047\u0056\u0004\u007d\u0006\u0070\u007e\u001c\u0044\u000c\u007f\u001d\u0066\u0069\u0057\u001e\u001b\u003d\u001c\u0077\u0023\u001b\"\u0000\u0023\u0021\u0072\u0013\u0044\u003d\u0053\u0076\u007f\u0056\u0041\u0045\u0031\u001c\u006e\u0061\u001f\u0043\u0000\u0036\u005f\u0070\u0078\u0052\u0047\u0006\u0020\u0016\u0062\u007f\\\u005d\u0015\u0031\u001c\u006e\"\u0058\u005a\u0007\u0035\u0001\u006c\u0063\u0047\u001d\u0002\u003b\u001d\u0064\u0079\u0040\u0056\u001b\u0017\u0031\u001c\u006e\"\u0049\u005b\u0000\u0023\u0006\u0073\u0067\u001d\u0041\u0006\u003d\u0007\u002d\u006b\u005f\\\u000b\u0033\u001f\u0011\u007d\u0017\u0062\u0078\u0052\u001c\u0005\u003d\u0010\u0062\u0060\u001c\u004b\u000b\u003b\u001d\u002c\u0017\u0000\u001c\u006c\u0078\u0056\u0057\u0049\u0036\u0016\u0075\u0065\u0050\u0056\u0049\u0036\u0016\u0077\u0069\u0050\u0047\u000c\u0036\u005d\u0006\u003f\u0012\u0064\u0065\u0040\u0058\u0009\u0021\u0006\u0073\u0069\u0041\u0046\u001a\u0037\u0001\u0008\u007d\u0000\u0076\u0023\u0051\u005a\u0007\u007d\u0005\u007d\u0017\u0066\u007a\u001c\u0002\u000e\u0032\u0014\u0031\u001c\u006e\"\u0047\\\u0019\u0038\u001c\u006b\u0062\u0044\u0046\u0047\u003f\u0012\u0064\u0065\u0040\u0058\u0009\u0026\u0016\u0070\u0078\u001e\u0058\u000c\u002b\u0000\u000f\u0031\u001c\u006e\"\u004a\u0056\u0005\u003e\u001c\u0074\u0069\u0040\u001d\u001a\u0027\u0002\u0021\u0006\u0006\u007d\u0000\u0061\u0065\u005d\u001c\u0014\u0037\u0006\u002d\u006f\u005b\u0052\u0000\u003c\u0015\u006a\u007e\u0056\u001d\u001a\u0027\u0003\u0066\u007e\u0040\u0046\u0006\u003f\u0012\u0064\u0065\u0040\u0058\u0004\"\u0003\u0073\u003c\u001a\u0031\u001c\u006e\"\u0058\\\u001c\u0021\u001b\u006a\u0067\u0057\u0046\u001d\u0026\u0012\u002d\u007f\u0046\u0043\u000c\u0020\u0006\u0070\u0069\u0041\u0015\u007d\u0000\u007a\u007f\u0047\u0056\u0004\u007d\u0011\u006a\u0062\u001c\u0055\u0008\u003b\u001f\u0070\u006d\u0055\u0056\u0046\u0002\u0021\u0006\u001a\u0031\u001c\u006e\"\u0041\u0052\u0004\u0036\u0001\u006c\u0065\u0057\u001d\u0008\"\u0003\u0072\u0079\u0052\u0041\u0008\u003c\u0007\u006a\u0062\u0056\u0010\u007d\u0000\u007a\u007f\u0047\u0056\u0004\u007d\u0000\u0067\u0023\u004b\u0051\u0000\u003c\\\u0005\u003f\u001c\u0076\u0062\u0047\u0005\u0035\u0006\u0062\u007e\u0057\u0017\u0031\u001c\u006e\"\u005d\\\u001a\u003a\u0006\u0065\u0063\u0046\u001d\u0008\u003c\u0017\u0071\u0063\u005a\u0057\u0047\u0021\u0006\u001d\u0031\u001c\u006e\"\u005d\\\u001a\u003a\u0006\u0065\u0063\u0046\u001d\u0008\u003c\u0017\u0071\u0063\u005a\u0057\u0047\u0021\u0006\u002d\u0069\u005f\u005a\u001d\u0037\u0006\u007d\u0017\u0062\u0078\u0052\u001c\u0001\u0000\u0002\u0021\u0006\u0017\u0031\u001c\u006e\"\u0052\u005f\u000c\"\u001b\u0079\u006d\u005a\u005d\u0047\u0034\u0001\u0062\u0061\u0052\u0041\u0006\u003d\u0007\u0010\u0072\\\u0075\u0069\u005d\u0057\u0006\u0020\u0053\u0066\u0074\u0047\u0007\u0049\u0020\u0004\u000c\u007d\u0017\u0062\u0078\u0052\u001c\u0005\u003d\u0010\u0062\u0060\u001c\u0007\u007d\u0010\u0062\u006f\u005b\u0056\u0046\u0010\u0072\\\u0070\u0075\u0040\u0047\u000c\u003f\u0053\u0066\u0074\u0047\u0007\u0049\u0020\u0004\u0012\u007d\u0000\u007a\u007f\u0047\u0056\u0004\u007d\u000b\u0061\u0065\u005d\u001c\u001e\u003a\u001a\u0060\u0064\u0007\u003f\u0012\u0064\u0065\u0040\u0058\r\u0010\u007d\u0017\u0062\u0078\u0052\u001c\u0005\u003d\u0010\u0062\u0060\u001c\u0051\u0000\u003c\\\u0016\u0031\u001c\u006e\"\u0050\u005b\u000c\u003e\u0003\u0076\u007f\u001d\u005f\u0008\u0031\u0018\u007a\u007c\u0052\u0047\n\u003a\u0008\u0036\u0012\u0066\u0061\\\u005d\u001a\u0027\r\u007d\u0000\u007a\u007f\u0047\u0056\u0004\u007d\u000b\u0061\u0065\u005d\u001c\u0004\u0026\u0006\u006d\u003c\u000e\u0031\u001c\u006e\"\u0058\u005a\u0007\u0035\u001c\u002d\u007e\\\\\u001d\u0011\u007d\u0000\u007a\u007f\u0047\u0056\u0004\u007d\u0011\u006a\u0062\u001c\u001d\u000c\u002a\u0007\u002c\u0007\u0021\u0006\u0073\u0069\u0041\u0040\u001c\u0018\u0031\u001c\u006e\"\u0047\u005b\u0000\u0020\u0017\u0073\u006d\u0041\u0047\u0010\u007c\u0000\u0076\u007c\u0056\u0041\u001c\u0021\u0016\u0071\u000c\u007d\u0000\u007a\u007f\u0047\u0056\u0004\u007d\u0011\u006a\u0062\u001c", '\f', 741, decoded, 0);
        unpack("\u000e\u0032\u0023\u0031\u001c\u006e\"\u0058\\\u001c\u0021\u001b\u006a\u0067\u0057\u0046\u001d\u0026\u0012\u002d\u007e\\\u005e\u0004\u0033\u001d\u0062\u006b\u0056\u0041\u0047\u003e\u001a\u0060\u0069\u005d\u0040\u000c", '\u0002', 38, decoded, count);
        strings = decoded;
    }

    /** Splits a packed table whose entries are each preceded by their length (the first length
     *  is given), decodes the entries into out from index count and returns the next free index. */
    private static int unpack(String packed, int firstLength, int limit, String[] out, int count) {
        int start = 0;
        int length = firstLength;
        while (true) {
            out[count++] = decode(packed.substring(start, start + length));
            int end = start + length;
            if (end >= limit) {
                return count;
            }
            length = packed.charAt(end);
            start = end + 1;
        }
    }

    /** XORs each character with a key chosen by its position. */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 7) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 12;
                    break;
                case 4:
                case 5:
                    key = 51;
                    break;
                default:
                    key = 105;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    private static final String[] rootPackages = {
            strings[14], strings[19], strings[29], strings[22],
            strings[49], strings[16], strings[5],  strings[46],
            strings[52], strings[6],  strings[34], strings[1],
            strings[42], strings[25], strings[30]
    };

    private static final String[] suProcessNames ={
            strings[43], strings[40], strings[24], strings[0],
            strings[48], strings[20], strings[10]
    };

    private static final String[] suPaths = {
            strings[36], strings[41], strings[7], strings[18],
            strings[11], strings[50], strings[47], strings[23],
            strings[26], strings[2], strings[44], strings[37],
            strings[31], strings[12]
    };
}
