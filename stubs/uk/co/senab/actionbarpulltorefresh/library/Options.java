// Stand-in for ActionBar-PullToRefresh's Options (uk.co.senab.actionbarpulltorefresh.library):
// the pull settings, made with Options.create()...build(). scrollDistance is the share of the
// layout's height a pull must travel to start a refresh.
package uk.co.senab.actionbarpulltorefresh.library;

public final class Options {

    final float scrollDistance;

    Options(float scrollDistance) {
        this.scrollDistance = scrollDistance;
    }

    public static Builder create() {
        return new Builder();
    }

    public static final class Builder {
        private float scrollDistance = 0.5f;

        Builder() {
        }

        public Builder scrollDistance(float distance) {
            scrollDistance = distance;
            return this;
        }

        public Options build() {
            return new Options(scrollDistance);
        }
    }
}
