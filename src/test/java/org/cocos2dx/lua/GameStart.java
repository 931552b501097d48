package org.cocos2dx.lua;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.belrovan.hzters.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The game's start in Robolectric, Android's stand-in host: launches the manifest's launcher, then
 * plays the Lua side from the file named by -Dcalls, one bridge call a line ("GooglePay luaBuy
 * gem_small player42 Ann"). Each call is one second of play: the main looper runs for a second
 * after it. Prints each return value and each value handed to a Lua function.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    private static final long SECOND = 1000;

    @Test
    public void play() throws Exception {
        LuaSide.launch();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.trim().split("\\s+", 3);
            Method method = findStatic(Class.forName(BuildConfig.APPLICATION_ID + "." + words[0]), words[1]);
            Class<?>[] types = method.getParameterTypes();
            String[] given = words.length < 3 ? new String[0] : words[2].split("\\s+", types.length);
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = types[i] == int.class ? Integer.valueOf(given[i]) : given[i];
            }
            Object result = method.invoke(null, args);
            if (method.getReturnType() != void.class) {
                System.out.println("  = " + result);
            }
            printLua(SECOND);
        }
        shadowOf(getMainLooper()).runToEndOfTasks();
        printLua(0);
    }

    private static Method findStatic(Class<?> bridge, String name) throws NoSuchMethodException {
        for (Method method : bridge.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        throw new NoSuchMethodException(bridge.getName() + "." + name);
    }

    private static void printLua(long millis) {
        for (String value : LuaSide.received(millis)) {
            System.out.println("  lua " + value);
        }
    }
}
