package app.editor.components;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/**
 * Maps the effect seek bar (0..100) onto the filter's strength. Only the lookup filter has one;
 * for other filters adjuster stays null.
 */
public class FilterAdjuster {
    public Adjuster adjuster;

    public FilterAdjuster(GPUImageFilter filter) {
        if (filter instanceof GPUImageLookupFilter) {
            final GPUImageLookupFilter lookupFilter = (GPUImageLookupFilter) filter;
            this.adjuster = new Adjuster() {
                @Override
                public void adjust(int percent) {
                    // Maps 0..100 to 0.0..1.0; for example, 75 gives an intensity of 0.75.
                    lookupFilter.setIntensity(percent / 100f);
                }
            };
        }
    }

    /**
     * Does nothing for a filter without a strength, so callers need not check the filter type.
     */
    public void adjust(int percent) {
        if (this.adjuster != null) {
            this.adjuster.adjust(percent);
        }
    }

    public interface Adjuster {
        void adjust(int percent);
    }
}
