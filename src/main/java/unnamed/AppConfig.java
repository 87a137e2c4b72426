/*
 * Loads app settings from the bundled config.properties asset and the installed package info, and
 * serves them through a singleton that is created on first use. The constructor reads the asset
 * and uses built-in defaults for any key the file lacks. It also switches the shared log flag from
 * the printf_log key. If the asset cannot be read, the exception skips every assignment, so each
 * field keeps its initial empty or -1 value.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.rallario.AppLog;
import com.rallario.HoenyaApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
    private static AppConfig instance;
    private String channel = "";
    private String serverUrl = "";
    private int versionCode = -1;
    private String versionName = "";
    private String mobileUrl = "";
    private String wapUrl = "";

    public AppConfig(Context context) {
        Properties properties = new Properties();
        try {
            InputStream input = context.getAssets().open("config.properties");
            properties.load(input);
            if (input != null)
                input.close();
            this.channel = properties.getProperty("channel", "1");
            this.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            this.versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            this.serverUrl = properties.getProperty("hoenya_url", "http://api.service.example/");
            this.mobileUrl = properties.getProperty("hoenya_m", "http://www.service.example/");
            this.wapUrl = properties.getProperty("hoenya_wap", "http://www.service.example");
            // Logging turns on for any printf_log value other than "0", and stays off when the key
            // is absent.
            AppLog.enabled = !properties.getProperty("printf_log", "0").equals("0");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        finally {
            properties.clear();
        }
    }

    /**
     * Builds the instance on the first call from the application context and returns that same
     * object on later calls.
     */
    public static AppConfig getInstance() {
        if (instance == null)
            instance = new AppConfig(HoenyaApplication.getInstance().getApplicationContext());
        return instance;
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

    public String getMobileUrl() {
        return this.mobileUrl;
    }

    public String getWapUrl() {
        return this.wapUrl;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public String getChannel() {
        return this.channel;
    }
}
