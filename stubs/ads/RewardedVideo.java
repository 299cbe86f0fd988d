// Stand-in for the rewarded-video ad network: a video is ready once loaded, and showing it plays
// it to the end at once and reports the reward. No ad is fetched.
package ads;

public class RewardedVideo {
	public interface Listener { void onRewarded(); }

	private final Listener listener;
	private boolean loaded;

	public RewardedVideo(Listener listener) { this.listener = listener; }
	public void load() { loaded = true; }
	public boolean isLoaded() { return loaded; }

	public void show() {
		if (!loaded) return;
		loaded = false;
		listener.onRewarded();
	}
}
