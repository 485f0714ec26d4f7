package app.ui.animation

import android.animation.Animator

/**
 * Shared callbacks that take an [Animator] and do nothing with it.
 * Each instance is picked by its variant; all variants are no-ops.
 */
class AnimatorNoOpLambda private constructor(private val variant: Int) : (Animator) -> Unit {

    override fun invoke(animator: Animator) {
        // Every branch is Unit, so variant never changes behaviour; it only makes the six shared
        // instances distinct objects.
        when (variant) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            3 -> Unit
            4 -> Unit
            else -> Unit
        }
    }

    companion object {
        @JvmField
        val VARIANT_0 = AnimatorNoOpLambda(0)

        @JvmField
        val VARIANT_1 = AnimatorNoOpLambda(1)

        @JvmField
        val VARIANT_2 = AnimatorNoOpLambda(2)

        @JvmField
        val VARIANT_3 = AnimatorNoOpLambda(3)

        @JvmField
        val VARIANT_4 = AnimatorNoOpLambda(4)

        /**
         * Variant 5 falls to else, still a no-op.
         */
        @JvmField
        val VARIANT_5 = AnimatorNoOpLambda(5)
    }
}
