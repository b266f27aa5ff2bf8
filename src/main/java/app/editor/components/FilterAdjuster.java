package app.editor.components;

import d.a.a.a.a.j.g;
import d.a.a.a.a.j.q;

/**
 * Maps the effect seek bar (0..100) onto the filter's strength. Only the lookup filter has one;
 * for other filters adjuster stays null.
 */
public class FilterAdjuster {
    public Adjuster adjuster;

    public FilterAdjuster(g filter) {
        if (filter instanceof q) {
            final q lookupFilter = (q) filter;
            this.adjuster = new Adjuster() {
                @Override
                public void adjust(int percent) {
                    lookupFilter.setIntensity(percent / 100f);
                }
            };
        }
    }

    public void adjust(int percent) {
        if (this.adjuster != null) {
            this.adjuster.adjust(percent);
        }
    }

    public interface Adjuster {
        void adjust(int percent);
    }
}
