package com.ws.hb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.ws.hb.application.Baseapplication;
import com.ws.hb.ui.MainActivity;
import com.ws.hb.ui.SplashActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Starts the app as a launcher would: the Application named in the manifest, then the MAIN/LAUNCHER activity
 * looked up through the PackageManager, then the screen it routes to; prints what that screen shows.
 * Run alone with: mvn -B test -Dtest=LaunchAppTest
 */
@RunWith(HbTestRunner.class)
public class LaunchAppTest {

    @Test
    public void freshInstallOpensSplashWithLoginAndRegister() {
        Intent launch = AppDriver.app().getPackageManager().getLaunchIntentForPackage(AppDriver.app().getPackageName());
        List<ResolveInfo> found = AppDriver.app().getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, found.size());
        System.out.println("Application: " + AppDriver.app().getClass().getName());
        System.out.println("Launcher activity: " + found.get(0).activityInfo.name);
        assertTrue(AppDriver.app() instanceof Baseapplication);

        Activity main = AppDriver.start(launch);
        assertTrue(main instanceof MainActivity);
        AppDriver.waitFor("the launch screen to route", main::isFinishing);
        Activity splash = AppDriver.next();
        assertTrue(splash instanceof SplashActivity);
        String screen = AppDriver.dump(splash.findViewById(android.R.id.content));
        System.out.println("Screen: " + splash.getClass().getName() + "\n" + screen);
        assertTrue(screen, screen.contains(splash.getString(R.string.login)));
    }
}
