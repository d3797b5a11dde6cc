/*
 * A value key made of width, height and sample size. equals and hashCode compare all three fields,
 * so keys built from the same numbers match, for example as map keys.
 */
package app.image.crop;

final class CropKey {
    private int width;
    private int height;
    private int sampleSize;

    CropKey(int width, int height, int sampleSize) {
        this.width = width;
        this.height = height;
        this.sampleSize = sampleSize;
    }

    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CropKey cropKey = (CropKey) o;

        if (width != cropKey.width) return false;
        if (height != cropKey.height) return false;
        return sampleSize == cropKey.sampleSize;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination: (1,2,1) gives 31*(31*1+2)+1 = 1024.
        int result = width;
        result = 31 * result + height;
        result = 31 * result + sampleSize;
        return result;
    }
}
