/*
 * Turns a navigation XML resource into a tree of destinations: the public inflate finds the first
 * start tag, and the private one builds that element's destination and recurses into each direct
 * child, adding the children to graphs. Tags other than navigation are looked up in the navigator
 * provider, which creates the destination. Each destination then reads its own attributes from the
 * parser.
 */
package com.sankuai.meituan.navigation.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.support.annotation.NonNull;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Builds a NavGraph from a graph resource: a navigation root whose children are nested navigation
 * elements or elements that a registered navigator names (fragment), each with an android:id.
 */
public final class NavInflater {
    private static final String TAG_NAVIGATION = "navigation";
    private final Context context;
    private final NavigatorProvider navigatorProvider;

    public NavInflater(@NonNull Context context, @NonNull NavigatorProvider navigatorProvider) {
        this.context = context;
        this.navigatorProvider = navigatorProvider;
    }

    @NonNull
    public NavGraph inflate(int graphResId) {
        Resources res = this.context.getResources();
        XmlResourceParser parser = res.getXml(graphResId);
        try {
            int type;
            // Skips the prolog and any text before the root element; an empty resource reaches
            // END_DOCUMENT and is reported just below.
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            if (type != XmlPullParser.START_TAG) {
                throw new XmlPullParserException("no start tag found");
            }
            NavDestination root = inflate(parser);
            if (!(root instanceof NavGraph)) {
                throw new IllegalArgumentException("the root element of " + res.getResourceName(graphResId) + " is no <navigation>");
            }
            return (NavGraph) root;
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("can't read graph " + res.getResourceName(graphResId), e);
        } finally {
            parser.close();
        }
    }

    /** The destination of the element at the parser, with its children when it is a graph. */
    private NavDestination inflate(XmlResourceParser parser) throws XmlPullParserException, IOException {
        String name = parser.getName();
        NavDestination destination = TAG_NAVIGATION.equals(name)
                ? new NavGraph() : this.navigatorProvider.getNavigator(name).createDestination();
        destination.onInflate(this.context, parser);
        // Direct children sit one level below this element: for a root navigation at depth 1, its
        // fragment children are at depth 2.
        int innerDepth = parser.getDepth() + 1;
        int type;
        // Stops at this element's own end tag, whose depth is one less than innerDepth; end tags
        // of children (depth 2 in the example) keep the loop going.
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() >= innerDepth)) {
            // Deeper tags are skipped here because the recursive call consumes each child up to
            // its own end tag.
            if (type == XmlPullParser.START_TAG && parser.getDepth() == innerDepth) {
                NavDestination child = inflate(parser);
                if (destination instanceof NavGraph) {
                    ((NavGraph) destination).addDestination(child);
                }
            }
        }
        return destination;
    }
}
