/*
 * Groups resource identifiers for navigation attributes with the styleable arrays and the index
 * constants that locate each attribute inside those arrays.
 */
package androidx.navigation.common;

public final class R_2 {
    private R_2() {
    }

    /**
     * Each field holds the identifier of one attribute, and the same values reappear inside the
     * styleable arrays below. For example, destination, 2130837520, is entry 1 of NavAction.
     */
    public static final class attr {
        public static int action = 2130837504;
        public static int argType = 2130837509;
        public static int destination = 2130837520;
        public static int enterAnim = 2130837521;
        public static int exitAnim = 2130837522;
        public static int launchSingleTop = 2130837549;
        public static int mimeType = 2130837551;
        public static int nullable = 2130837555;
        public static int popEnterAnim = 2130837561;
        public static int popExitAnim = 2130837562;
        public static int popUpTo = 2130837563;
        public static int popUpToInclusive = 2130837564;
        public static int popUpToSaveState = 2130837565;
        public static int restoreState = 2130837574;
        public static int route = 2130837577;
        public static int startDestination = 2130837598;
        public static int uri = 2130837607;

        private attr() {
        }
    }

    /**
     * Each index constant is a position in the array whose name prefixes it. For example,
     * NavAction_popUpTo, 7, selects 2130837563 in NavAction, which is the value of attr.popUpTo.
     */
    public static final class styleable {
        /**
         * An index field with no initializer holds the default 0 and selects the first entry of
         * its array, here 16842960 in NavAction.
         */
        public static int NavAction_android_id;
        public static int NavAction_destination = 1;
        public static int NavAction_enterAnim = 2;
        public static int NavAction_exitAnim = 3;
        public static int NavAction_launchSingleTop = 4;
        public static int NavAction_popEnterAnim = 5;
        public static int NavAction_popExitAnim = 6;
        public static int NavAction_popUpTo = 7;
        public static int NavAction_popUpToInclusive = 8;
        public static int NavAction_popUpToSaveState = 9;
        public static int NavAction_restoreState = 10;
        public static int NavArgument_android_defaultValue = 1;
        public static int NavArgument_android_name;
        public static int NavArgument_argType = 2;
        public static int NavArgument_nullable = 3;
        public static int NavDeepLink_action = 1;
        public static int NavDeepLink_android_autoVerify;
        public static int NavDeepLink_mimeType = 2;
        public static int NavDeepLink_uri = 3;
        public static int NavGraphNavigator_startDestination;
        public static int Navigator_android_id = 1;
        public static int Navigator_android_label;
        public static int Navigator_route = 2;
        /**
         * Entry order must stay in step with the index constants above. Reordering an array
         * without renumbering its indexes makes lookups return the wrong attribute.
         */
        public static int[] NavAction = {16842960, 2130837520, 2130837521, 2130837522, 2130837549, 2130837561, 2130837562, 2130837563, 2130837564, 2130837565, 2130837574};
        public static int[] NavArgument = {16842755, 16843245, 2130837509, 2130837555};
        public static int[] NavDeepLink = {16844014, 2130837504, 2130837551, 2130837607};
        /**
         * Holds a single entry, which NavGraphNavigator_startDestination selects through its
         * default value of 0.
         */
        public static int[] NavGraphNavigator = {2130837598};
        public static int[] Navigator = {16842753, 16842960, 2130837577};

        private styleable() {
        }
    }
}
