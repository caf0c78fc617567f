/*
 * Stand-in for the engine's config.ini reader: key=value lines, read afresh on each init.
 */
package eldetia.game.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class config {
    private static config instance;

    private Properties mProperties = new Properties();
    /** From CheckNetwork in config.ini: on unless the file sets it to 0. */
    public boolean m_bCheckNetwork = true;

    public static synchronized config GetInstance() {
        if (instance == null) {
            instance = new config();
        }
        return instance;
    }

    /**
     * A null stream leaves the defaults.
     */
    public void init(InputStream is) {
        mProperties = new Properties();
        if (is != null) {
            try (InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8)) {
                mProperties.load(reader);
            } catch (IOException e) {
                Log.e("config", "init: " + e);
            }
        }
        m_bCheckNetwork = !"0".equals(getProperty("CheckNetwork", "1"));
    }

    public String getProperty(String key, String defaultValue) {
        return mProperties.getProperty(key, defaultValue).trim();
    }
}
