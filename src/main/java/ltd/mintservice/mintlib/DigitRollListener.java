package ltd.mintservice.mintlib;

import android.view.View;
import android.view.animation.Animation;

import java.util.Random;

class DigitRollListener implements Animation.AnimationListener {
    final Triplers owner;
    boolean revealing;
    DigitRollListener(Triplers owner) {
        this.owner = owner;
        revealing = false;
    }

    @Override public void onAnimationEnd(Animation animation) {
        int flag = getOffers.flag;
        if (revealing) {
            revealing = false;
            owner.rollState = 0;
            if (!owner.rewardDigits.equals(strings[0])) {
                int stake;
                if (owner.isSingleBet()) {
                    stake = 1;
                }
                else {
                    stake = owner.chances;
                }
                int reward = Integer.parseInt(owner.rewardDigits);
                owner.balance -= stake * owner.getPrice();
                owner.balance += reward;
                if (owner.isSingleBet()) {
                    owner.chances--;
                    if (flag != 0) {
                        owner.chances = 0;
                    }
                }
                else {
                    owner.chances = 0;
                }
                owner.callback.onResult(true, owner.balance, reward, owner.chances);
                if (flag == 0) {
                    return;
                }
            }
            else if (owner.accepted) {
                // A lost round that the service took: its stake is gone as on a win.
                owner.balance -= (owner.isSingleBet() ? 1 : owner.chances) * owner.getPrice();
                owner.chances = owner.isSingleBet() ? owner.chances - 1 : 0;
            }
            owner.callback.onResult(false, owner.balance, 0, owner.chances);
            return;
        }
        owner.rolls++;
        if (owner.rolls > owner.maxRolls) {
            owner.finished = true;
            owner.callback.onFrontValues("", "", "");
            owner.frontView.setVisibility(View.GONE);
            owner.showResult(null, strings[2]);
            if (flag == 0) {
                return;
            }
        }
        if ((owner.rewardDigits != null) && (owner.rolls > owner.minRolls)) {
            owner.finished = true;
            owner.frontOut.setDuration(500);
            owner.backIn.setDuration(500);
            owner.frontView.startAnimation(owner.frontOut);
            owner.backView.startAnimation(owner.backIn);
            if (flag == 0) {
                return;
            }
        }
        owner.callback.onFrontValues(String.valueOf(owner.digits.charAt(0)),
                String.valueOf(owner.digits.charAt(1)), String.valueOf(owner.digits.charAt(2)));
        owner.frontView.startAnimation(owner.frontOut);
        owner.backView.startAnimation(owner.backIn);
    }

    @Override public void onAnimationRepeat(Animation animation) {
    }

    @Override public void onAnimationStart(Animation animation) {
        if (owner.rewardKnown) {
            if (owner.isSingleBet()) {
                owner.digits = owner.rewardDigits;
            }
            else {
                int reward = Integer.parseInt(owner.rewardDigits);
                if (owner.chances != 0) {
                    owner.digits = owner.threeDigits(reward/owner.chances);
                }
                else {
                    owner.digits = strings[1];
                }
            }
            revealing = true;
        }
        else {
            owner.digits = String.valueOf(new Random().nextInt(900) + 100);
        }
        owner.callback.onBackValues(String.valueOf(owner.digits.charAt(0)),
                String.valueOf(owner.digits.charAt(1)), String.valueOf(owner.digits.charAt(2)));
    }

    private static final String[] strings;

    // Decodes the packed string table: length-prefixed entries, each XOR-masked by position.
    static {
        String packed = "\u004e\u002f\u0010\u0003\u004e\u002f\u0010\u002d\u002a\u0077\u0045\u0074\u0046\u0079\u0077\u0008\u007a\u0052\u0074\u0051\u0075\u0061\u005e\u0071\u004f\u0020\u0015\u007d\u006b\r\u0068\u0045\u0026\u0015\u0075\u006b\u005e\u006b\u0049\u0039\u0050\u0032\u0025\u002a\u006d\u0059\u0074\u0054\u007b\u0064\u0017\u0071\u000e";
        String[] decoded = new String[3];
        int count = 0;
        int start = 0;
        int length = 3;
        while (true) {
            char[] chars = packed.substring(start, start + length).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 126;
                        break;
                    case 1:
                        mask = 31;
                        break;
                    case 2:
                        mask = 32;
                        break;
                    case 3:
                        mask = 84;
                        break;
                    case 4:
                        mask = 53;
                        break;
                    case 5:
                        mask = 28;
                        break;
                    default:
                        mask = 5;
                        break;
                }
                chars[index] = (char) (chars[index] ^ mask);
            }
            decoded[count++] = new String(chars).intern();
            int next = start + length;
            if (next >= 53) {
                break;
            }
            length = packed.charAt(next);
            start = next + 1;
        }
        strings = decoded;
    }
}
