package com.ralvaro.projectname

import android.app.Activity
import android.os.Looper
import androidx.drawerlayout.widget.DrawerLayout
import com.ralvaro.projectname.activity.MainActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android does: the launcher activity that the manifest names.
 */
fun startApp(): MainActivity {
    val context = RuntimeEnvironment.getApplication()
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    val activity = Robolectric.buildActivity(activityClass, intent).setup().get() as MainActivity
    idleMain()
    return activity
}

fun idleMain(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Robolectric doesn't draw by itself, and DrawerLayout only moves while it is drawn. */
fun MainActivity.settleDrawer(): DrawerLayout {
    val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
    repeat(6) {
        idleMain(100)
        drawer.computeScroll()
    }
    return drawer
}
