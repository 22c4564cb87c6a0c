/*
 * Reacts only to the system locale-change broadcast, by ending the app's own process so that the
 * next start runs under the new locale; every other action is ignored.
 */
package com.pelvador.appui.baselib.service.language;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.util.Locale;

public class LocaleChangeReceiver extends BroadcastReceiver {

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(Intent.ACTION_LOCALE_CHANGED.equals(action)){
            // killProcess on this process's own pid ends it immediately.
            Process.killProcess(Process.myPid());
            System.exit(0);
            if (null != context) {
                Locale systemLocale = context.getResources().getConfiguration().locale;
                String language = systemLocale.getLanguage().toLowerCase();
                LanguageData.updateSystemLanguage(language, context);
            }

        }


    }
}
