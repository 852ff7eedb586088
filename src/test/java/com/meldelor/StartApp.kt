package com.meldelor

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): the app against the stub server, from its launcher activity until
 * the screen settles; prints the screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @Test
    fun start() {
        AppHost.useServer()
        val activity = AppHost.launch()
        AppHost.settle(System.getProperty("start.millis", "6000").toLong())
        println(AppHost.report(activity, File(System.getProperty("start.png", "target/start.png"))))
    }
}
