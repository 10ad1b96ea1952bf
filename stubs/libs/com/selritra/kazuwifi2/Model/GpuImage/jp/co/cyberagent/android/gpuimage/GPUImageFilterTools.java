// Stand-in for the GPUImageFilterTools helper vendored with GPUImage: the app's GpuFilterFactory only
// extends it and uses none of its members.
package com.selritra.kazuwifi2.Model.GpuImage.jp.co.cyberagent.android.gpuimage;

public class GPUImageFilterTools {
}
