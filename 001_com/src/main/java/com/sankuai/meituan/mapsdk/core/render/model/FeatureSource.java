/*
 * Keeps a Java-side list of Feature objects for one renderer source and mirrors each change to the
 * MapRenderer, passing nativeId as the source handle in every renderer call. featureCount serves
 * both as the next feature id and as the count that syncFeatureCount pushes after adds and clears.
 * Subclasses supply refresh and setEnabled. Renderer-facing setters do nothing while renderer is
 * null.
 */
package com.sankuai.meituan.mapsdk.core.render.model;

import com.sankuai.meituan.mapsdk.core.annotations.Identifiable;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class FeatureSource implements Identifiable {

    public MapRenderer renderer;
    public String sourceId;
    /**
     * Left at 0 by this class, yet passed as the source handle in every renderer call below.
     */
    public long nativeId;
    public int featureCount = 0;
    public List<Feature> features;

    public FeatureSource(MapRenderer renderer, String sourceId) {
        this.renderer = renderer;
        if (sourceId != null) {
            this.sourceId = sourceId;
        } else {
            // A null id gets a generated one, so getId never returns null.
            this.sourceId = generateSourceId();
        }
        this.features = new ArrayList<>();
    }

    public abstract void refresh();

    public abstract boolean setEnabled(boolean enabled);

    @Override
    public void replaceImages(final Collection<String> images) {
        if (renderer != null) {
            renderer.refImages(this.nativeId, new ArrayList(images));
        }
    }

    private void syncFeatureCount() {
        if (this.renderer != null) {
            this.renderer.setFeatureNum(this.nativeId, this.featureCount);
        }
    }

    public Feature addFeature() {
        // The id is the count before the increment, so ids run 0, 1, 2 from the last clear.
        Feature f = new Feature(this.renderer, this, this.featureCount++);
        this.features.add(f);
        syncFeatureCount();
        return f;
    }

    public void addImage(String imgJson) {
        if (imgJson == null) {
            return;
        }
        List<String> imgGrp = new ArrayList<>();
        imgGrp.add(imgJson);
        setImages(imgGrp);
    }

    public void setImages(List<String> imgGrp) {
        if (this.renderer != null) {
            this.renderer.refImages(this.nativeId, imgGrp);
        }
    }

    public void clearFeatures() {
        this.features.clear();
        // Resetting here restarts feature ids at 0 and tells the renderer the source is empty.
        this.featureCount = 0;
        syncFeatureCount();
    }

    public void removeFeature(final Feature feature) {
        if (this.renderer != null) {
            // featureCount is not decremented, so later ids never reuse a removed one; with a null
            // renderer the feature also stays in the list.
            this.renderer.removeFeature(this.nativeId, feature.id);
            this.features.remove(feature);
        }
    }

    public void setAutoMergeKey(String key) {
        if (this.renderer != null) {
            this.renderer.setAutoMergePropertyKey(this.nativeId, key);
        }
    }

    /**
     * Restores every feature's original rank and ranks the given feature above all of them.
     */
    public void assignRank(Feature provider) {
        if (provider == null) {
            return;
        }
        // Starting at 0 means the provider always ends at rank 1 or higher; for example, ranks -4
        // and -2 give it 1.
        float maxRanking = 0;
        for (Feature f : this.features) {
            try {
                float ranking = 0;
                if (f.hasProperty("originalRank")) {
                    ranking = (Float) f.getProperty("originalRank");
                    f.setProperty("rank", ranking);
                } else {
                    ranking = (Float) f.getProperty("rank");
                }
                maxRanking = Math.max(maxRanking, ranking);
                // Only the provider stores its rank from before promotion as originalRank, so the
                // next call restores it. For example, ranks 2, 5 and 3, with the provider at 3,
                // save 3 and give it 6.
                if (f.equals(provider)) {
                    f.setProperty("originalRank", ranking);
                }
            } catch (Exception ignored) {
                MapLogger.log("feature has no rank");
            }
        }
        provider.setProperty("rank", ++maxRanking);
    }

    @Override
    public String getId() {
        return this.sourceId;
    }

    public static String generateSourceId() {
        return "msa-source-" + System.nanoTime();
    }

}
