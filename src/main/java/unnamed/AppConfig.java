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

    public AppConfig(Context paramContext) {
        Properties localProperties = new Properties();
        try {
            InputStream localInputStream = paramContext.getAssets().open("config.properties");
            localProperties.load(localInputStream);
            if (localInputStream != null)
                localInputStream.close();
            this.channel = localProperties.getProperty("channel", "1");
            this.versionName = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).versionName;
            this.versionCode = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).versionCode;
            this.serverUrl = localProperties.getProperty("hoenya_url", "http://api.service.example/");
            this.mobileUrl = localProperties.getProperty("hoenya_m", "http://www.service.example/");
            this.wapUrl = localProperties.getProperty("hoenya_wap", "http://www.service.example");
            boolean flag = localProperties.getProperty("printf_log", "0").equals("0");
            AppLog.enabled = !flag;
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            localNameNotFoundException.printStackTrace();
        }
        finally {
            localProperties.clear();
        }
    }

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
