// Stand-in for the smartad ad SDK (kr.docs.smartad.SmartAd): picks which ad network a banner would try first.
package kr.docs.smartad;

import java.util.Random;

public class SmartAd {
    public static final int ORDER_GOOGLE_FACEBOOK = 0;
    public static final int ORDER_FACEBOOK_GOOGLE = 1;

    private static final Random RANDOM = new Random();

    public static int randomAdOrder() {
        return RANDOM.nextBoolean() ? ORDER_GOOGLE_FACEBOOK : ORDER_FACEBOOK_GOOGLE;
    }
}
