/*
 * Tests AppInitializer's discovery from a metadata bundle. Only entries whose value equals the
 * startup marker string are created, each after its dependencies and only once, and a dependency
 * loop fails with StartupException.
 */
package app.startup

import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer
import androidx.startup.StartupException
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppInitializerTest {
    /**
     * Base and Top append their names to the shared list, which records creation order.
     */
    class Base : Initializer<Any> {
        override fun create(context: Context): Any = Any().also { created += "Base" }
        override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
    }
    class Top : Initializer<Any> {
        override fun create(context: Context): Any = Any().also { created += "Top" }
        override fun dependencies(): List<Class<out Initializer<*>>> = listOf(Base::class.java)
    }
    /**
     * LoopA and LoopB depend on each other, forming the cycle for the last step.
     */
    class LoopA : Initializer<Any> {
        override fun create(context: Context): Any = Any()
        override fun dependencies(): List<Class<out Initializer<*>>> = listOf(LoopB::class.java)
    }
    class LoopB : Initializer<Any> {
        override fun create(context: Context): Any = Any()
        override fun dependencies(): List<Class<out Initializer<*>>> = listOf(LoopA::class.java)
    }

    /**
     * Shared by all instances; the single test relies on it starting empty.
     */
    companion object { val created = mutableListOf<String>() }

    @Test
    fun discoversCreatesOnceWithDependenciesFirstAndFailsOnCycle() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val marker = context.getString(StartupResources.androidx_startup)
        val initializer = AppInitializer.getInstance(context)
        val metadata = Bundle().apply {
            putString(Top::class.java.name, marker)
            // A non-marker value is skipped, which keeps the loop out of the first discovery.
            putString(LoopA::class.java.name, "not the marker")
        }
        initializer.discoverComponents(metadata)
        // Base comes first because Top lists it as a dependency.
        assertEquals(listOf("Base", "Top"), created)
        val top = initializer.initializeComponent(Top::class.java, HashSet<Any>())
        // Discovering again creates nothing new, and initializeComponent returns the cached Top.
        initializer.discoverComponents(metadata)
        assertEquals(listOf("Base", "Top"), created)
        assertSame(top, initializer.initializeComponent(Top::class.java, HashSet<Any>()))

        val cycle = Bundle().apply { putString(LoopA::class.java.name, marker) }
        assertThrows(StartupException::class.java) { initializer.discoverComponents(cycle) }
    }
}
