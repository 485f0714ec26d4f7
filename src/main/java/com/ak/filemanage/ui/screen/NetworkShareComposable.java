/*
 * Captures the arguments of one of two network share composables so Compose can call it again as a
 * Function2 of a Composer and an Integer. The chosen constructor sets variant: the first stores an
 * auth code info and three callbacks for the auth code card, and the second stores three strings
 * and one callback for the permission card. On invoke the Object fields are cast back to those
 * types and passed, together with modifier, changed, defaultFlags, the composer and the integer,
 * to the matching renderer.
 */
package com.ak.filemanage.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ak.filemanage.util.AuthCodeManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposition callbacks for composables of the network share screen. */
public final class NetworkShareComposable implements Function2 {
    public final int variant;
    public final Object first;
    public final Function0 callback;
    public final Object second;
    public final Object third;
    public final Modifier modifier;
    public final int changed;
    public final int defaultFlags;

    /**
     * callback holds the first Function0 argument while second and third hold the other two, so
     * the card receives them in constructor order.
     */
    public NetworkShareComposable(AuthCodeManager.AuthCodeInfo authCodeInfo, Function0 callback, Function0 secondCallback, Function0 thirdCallback, Modifier modifier, int changed, int defaultFlags) {
        variant = 0;
        this.first = authCodeInfo;
        this.callback = callback;
        this.second = secondCallback;
        this.third = thirdCallback;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Here callback is the fourth argument, after the three strings that fill first, second and
     * third.
     */
    public NetworkShareComposable(String firstText, String secondText, String thirdText, Function0 callback, Modifier modifier, int changed, int defaultFlags) {
        variant = 1;
        this.first = firstText;
        this.second = secondText;
        this.third = thirdText;
        this.callback = callback;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (variant) {
            case 0:
                {
                    AuthCodeManager.AuthCodeInfo authCodeInfo = (AuthCodeManager.AuthCodeInfo) this.first;
                    Function0 secondCallback = (Function0) this.second;
                    Function0 thirdCallback = (Function0) this.third;
                    Composer composer = (Composer) o;
                    // A null second argument fails at this point when it is unboxed to int.
                    int intValue = (Integer) o1;
                    return NetworkShareScreenKt.renderAuthCodeCard(authCodeInfo, callback, secondCallback, thirdCallback, modifier, changed, defaultFlags, composer, intValue);
                }
            default:
                {
                    String firstText = (String) this.first;
                    String secondText = (String) this.second;
                    String thirdText = (String) this.third;
                    Composer composer = (Composer) o;
                    int intValue = (Integer) o1;
                    return NetworkShareScreenKt.renderPermissionCard(firstText, secondText, thirdText, callback, modifier, changed, defaultFlags, composer, intValue);
                }
        }
    }
}
