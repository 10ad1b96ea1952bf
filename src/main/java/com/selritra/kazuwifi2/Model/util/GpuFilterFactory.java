package com.selritra.kazuwifi2.Model.util;

import android.content.Context;

import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilter;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterSlot0;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterSlot1;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterSlot10;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterSlot11;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterSlot12;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterSlot13;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterSlot14;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterSlot15;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterSlot16;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterSlot17;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterSlot2;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterSlot3;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterSlot4;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterSlot5;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterSlot6;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterSlot7;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterSlot8;
import com.selritra.kazuwifi2.Model.GpuImage.filter.image.effect.preset.GpuFilterSlot9;

public class GpuFilterFactory extends com.selritra.kazuwifi2.Model.GpuImage.jp.co.cyberagent.android.gpuimage.GPUImageFilterTools {

    private static GpuFilter[] filterCache;


    public static GpuFilter getFilter(Context context, int slot) {
        if (filterCache == null)
            filterCache = new GpuFilter[18];

        try {
            switch (slot) {
                case 0:
                    filterCache[slot] = new GpuFilterSlot0(context);
                    break;
                case 1:
                    filterCache[slot] = new GpuFilterSlot1(context);
                    break;
                case 2:
                    filterCache[slot] = new GpuFilterSlot2(context);
                    break;
                case 3:
                    filterCache[slot] = new GpuFilterSlot3(context);
                    break;
                case 4:
                    filterCache[slot] = new GpuFilterSlot4(context);
                    break;
                case 5:
                    filterCache[slot] = new GpuFilterSlot5(context);
                    break;
                case 6:
                    filterCache[slot] = new GpuFilterSlot6(context);
                    break;
                case 7:
                    filterCache[slot] = new GpuFilterSlot7(context);
                    break;
                case 8:
                    filterCache[slot] = new GpuFilterSlot8(context);
                    break;
                case 9:
                    filterCache[slot] = new GpuFilterSlot9(context);
                    break;
                case 10:
                    filterCache[slot] = new GpuFilterSlot10(context);
                    break;
                case 11:
                    filterCache[slot] = new GpuFilterSlot11(context);
                    break;
                case 12:
                    filterCache[slot] = new GpuFilterSlot12(context);
                    break;
                case 13:
                    filterCache[slot] = new GpuFilterSlot13(context);
                    break;
                case 14:
                    filterCache[slot] = new GpuFilterSlot14(context);
                    break;
                case 15:
                    filterCache[slot] = new GpuFilterSlot15(context);
                    break;
                case 16:
                    filterCache[slot] = new GpuFilterSlot16(context);
                    break;
                case 17:
                    filterCache[slot] = new GpuFilterSlot17(context);
                    break;
            }
        } catch (Throwable ex) {
            // creation failed; the slot keeps its previous filter
        }
        return filterCache[slot];
    }

    public static void releaseFilters() {
        if (filterCache != null) {
            for (int i = 0; i < filterCache.length; i++) {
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
