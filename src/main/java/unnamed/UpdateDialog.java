package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.rallario.R;

/**
 * Tells the user a newer version is out, with the server's text about it.
 */
public class UpdateDialog {

    public AlertDialog show(String content, Context context) {
        return new AlertDialog.Builder(context).setTitle(R.string.home_update_title).setMessage(content)
                .setPositiveButton(R.string.ensure, null).show();
    }
}
