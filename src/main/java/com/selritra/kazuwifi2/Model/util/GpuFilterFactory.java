/*
 * Builds preset GPU image filters by slot number and keeps the latest filter for each slot in a
 * static array shared by all callers. getFilter constructs a fresh filter for slots 0 to 17 on
 * every call, stores it over the old entry and returns it. releaseFilters destroys the stored
 * filters and empties the slots. Because the array is static, a release also affects filters
 * handed out earlier to any other caller.
 */
package com.selritra.kazuwifi2.Model.util;

import android.content.Context;

import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilter;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilter1977;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterAmaro;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterBrannan;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterEarlybird;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterHefe;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterHudson;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterInkwell;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterLomo;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterLordKelvin;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterNashville;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterNormal;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterRise;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterSierra;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterSutro;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterToaster;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterValencia;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterWalden;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterXproII;

public class GpuFilterFactory extends com.selritra.kazuwifi2.Model.GpuImage.jp.co.cyberagent.android.gpuimage.GPUImageFilterTools {

    /**
     * Allocated on the first getFilter call with 18 entries, one for each case of its switch.
     * releaseFilters empties the entries but keeps the array.
     */
    private static GpuFilter[] filterCache;


    /**
     * Only slots 0 to 17 are valid. A negative slot or one of 18 or more matches no case, and the
     * return then throws ArrayIndexOutOfBoundsException, since the try covers only construction.
     */
    public static GpuFilter getFilter(Context context, int slot) {
        if (filterCache == null)
            filterCache = new GpuFilter[18];

        try {
            // Each call constructs a new instance even when the slot already holds one. Two calls
            // with the same slot therefore return different objects, and the array keeps only the
            // second.
            switch (slot) {
                case 0:
                    filterCache[slot] = new GpuFilterNormal(context);
                    break;
                case 1:
                    filterCache[slot] = new GpuFilterAmaro(context);
                    break;
                case 2:
                    filterCache[slot] = new GpuFilterRise(context);
                    break;
                case 3:
                    filterCache[slot] = new GpuFilterHudson(context);
                    break;
                case 4:
                    filterCache[slot] = new GpuFilterXproII(context);
                    break;
                case 5:
                    filterCache[slot] = new GpuFilterSierra(context);
                    break;
                case 6:
                    filterCache[slot] = new GpuFilterLomo(context);
                    break;
                case 7:
                    filterCache[slot] = new GpuFilterEarlybird(context);
                    break;
                case 8:
                    filterCache[slot] = new GpuFilterSutro(context);
                    break;
                case 9:
                    filterCache[slot] = new GpuFilterToaster(context);
                    break;
                case 10:
                    filterCache[slot] = new GpuFilterBrannan(context);
                    break;
                case 11:
                    filterCache[slot] = new GpuFilterInkwell(context);
                    break;
                case 12:
                    filterCache[slot] = new GpuFilterWalden(context);
                    break;
                case 13:
                    filterCache[slot] = new GpuFilterHefe(context);
                    break;
                case 14:
                    filterCache[slot] = new GpuFilterValencia(context);
                    break;
                case 15:
                    filterCache[slot] = new GpuFilterNashville(context);
                    break;
                case 16:
                    filterCache[slot] = new GpuFilter1977(context);
                    break;
                case 17:
                    filterCache[slot] = new GpuFilterLordKelvin(context);
                    break;
            }
        } catch (Throwable ex) {
            // creation failed; the slot keeps its previous filter
        }
        // A slot that has never been built successfully is still null here, so callers must handle
        // a null filter.
        return filterCache[slot];
    }

    /**
     * After a release, getFilter rebuilds filters on demand into the same array.
     */
    public static void releaseFilters() {
        if (filterCache != null) {
            for (int i = 0; i < filterCache.length; i++) {
                // Each slot gets its own try, so one failing destroy does not stop the rest. A
                // slot is nulled only after destroy returns, so a slot whose destroy throws keeps
                // its reference.
                try {
                    if (filterCache[i] != null) {
                        filterCache[i].destroy();
                        filterCache[i] = null;
                    }
                } catch (Throwable ex) {

                }
            }
        }

    }
}
