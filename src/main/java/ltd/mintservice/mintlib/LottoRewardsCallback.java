package ltd.mintservice.mintlib;

/** The name the app uses for RewardCallback. */
public interface LottoRewardsCallback extends RewardCallback {
}
