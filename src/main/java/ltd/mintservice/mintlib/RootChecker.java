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
    public static boolean handleRootDetection(Context context, String blockActivity, Class<?> blockActivityClass) {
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
                    getURL.postWithToken(context, blockActivity, pref);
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
        String[] splitted;

        for (String process : processes) {
            splitted = process.split(" ");
            if (splitted.length >= 4) {
                String processName = splitted[1];
                String accessiblePaths = splitted[3];
                for(String knowingProcess: suProcessNames) {
                    if(processName.equalsIgnoreCase(knowingProcess)){
                        for(String state: accessiblePaths.split("")){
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
        }
        return processesItems;
    }

    /** Returns true if a line of the mount command output contains one of the watched markers. */
    private static boolean hasMountAnomaly() {
        boolean isRootAvailable = false;
        Map<String, String> mountValues = new HashMap<>();
        mountValues.put(strings[38], "");
        mountValues.put(strings[35], "");

        String[] arrmem_value = readMountLines();
        if (arrmem_value == null)
            return false;

        for (String allSinData : arrmem_value) {


            for (String mountData : mountValues.keySet()) {

                if (allSinData.contains(mountData) &&
                        allSinData.contains("" + mountValues.get(mountData) + "")) {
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
        List<String> vpnNames = new ArrayList<>();
        try {
            List<NetworkInterface> interfaces
                    = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                try {
                    if (nif.isUp()) {
                        vpnNames.add(nif.getName());
                    }
                } catch (Exception e) {
                    throw e;
                }
            }
        } catch (Exception ignored) {}
        try {
            return vpnNames.contains(strings[45]) || vpnNames.contains(strings[21]);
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
            InputStream devices = process.getInputStream();
            if (devices != null) {
                Scanner scanner = new Scanner(devices);
                mounts = scanner.useDelimiter(strings[51]).next().split("\n");
            } else
                return null;
        } catch (IOException | NoSuchElementException e) {
        }
        return mounts;
    }

    // ---- Encoded string table ----

    private static final String[] strings;

    static {
        String[] decoded = new String[53];
        int count = unpack("", '\f', 741, decoded, 0);
        unpack("", '\u0002', 38, decoded, count);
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
