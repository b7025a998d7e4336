/*
 * Passes an OfferCallback result on to its Triplers owner. On success it marks the owner accepted
 * and sets the reward to digitsOf applied to the reward. On error it sets the reward to a fixed
 * tag and shows the message.
 */
package ltd.mintservice.mintlib;

import java.util.ArrayList;

class TriplersAdapter implements OfferCallback {
    final Triplers owner;

    TriplersAdapter(Triplers owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int reward, String text, int extra, ArrayList<Integer> items) {
        owner.accepted = true;
        Triplers.setReward(owner, Triplers.digitsOf(owner, reward));
    }

    @Override
    public void onError(String message) {
        Triplers.setReward(owner, tag);
        Triplers.showResult(owner, null, message);
    }

    private static final String tag;

    // Decodes the constant text
    static {
        char[] _chars = "\u0068\u0050\u0017".toCharArray();
        int _i = 0;
        do {
            // The key repeats every seven positions, so only its first three values touch this
            // three-character text.
            _chars[_i] ^= (_i % 7) == 0 ? 88 : (_i % 7) == 1 ? 96 : (_i % 7) == 2 ? 39 : (_i % 7) == 3 ? 26 : (_i % 7) == 4 ? 109 : (_i % 7) == 5 ? 85 : 23;
            _i++;
        } while (_i < _chars.length);
        tag = (new String(_chars)).intern();
    }
}
