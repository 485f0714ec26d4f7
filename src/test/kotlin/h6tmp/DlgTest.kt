package h6tmp

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class DlgTest {
    @get:Rule val rule = createAndroidComposeRule<com.ak.filemanage.MainActivity>()
    val dir = File("/storage/emulated/0/h6dbg-${System.nanoTime()}").apply { mkdirs(); File(this, "a.txt").writeText("A") }
    @Test fun rename() {
        try {
            Thread.sleep(1500); rule.waitForIdle()
            rule.onNodeWithText(dir.name).performClick()
            Thread.sleep(1500); rule.waitForIdle()
            rule.onNode(hasText("a.txt")).performTouchInput { longClick() }
            rule.waitForIdle()
            val counts = HashMap<String, Int>()
            val h = Snapshot.registerApplyObserver { changed, _ -> changed.forEach { val k = it.javaClass.name + ":" + it.toString().take(120); counts[k] = (counts[k] ?: 0) + 1 } }
            rule.mainClock.autoAdvance = false
            rule.onNodeWithText("重命名").performClick()
            repeat(100) { rule.mainClock.advanceTimeByFrame() }
            h.dispose()
            println("H6CNT focused=" + rule.onAllNodes(androidx.compose.ui.test.isFocused()).fetchSemanticsNodes().map { it.config.toString().take(200) })
            println("H6CNT touchmode=" + rule.activity.window.decorView.isInTouchMode)
            counts.entries.sortedByDescending { it.value }.take(15).forEach { println("H6CNT ${it.value} ${it.key}") }
        } finally { dir.deleteRecursively() }
    }
}
