/*
 * Upload request that also carries a label and a start and end offset. The offsets default to 0
 * when they are not set.
 */
package com.evdedex.messaging.background.filesharing;

public class RangedFileRequest extends UriFileRequest{

    public String label;
    /**
     * Set through withEndOffset. This class does nothing else with it.
     */
    public long endOffset;
    public long startOffset;

    public RangedFileRequest withLabel(String label) {
        this.label = label;
        return this;
    }

    public RangedFileRequest withEndOffset(long endOffset) {
        this.endOffset = endOffset;
        return this;
    }

    public RangedFileRequest withStartOffset(long startOffset) {
        this.startOffset = startOffset;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public long getEndOffset() {
        return endOffset;
    }
}
