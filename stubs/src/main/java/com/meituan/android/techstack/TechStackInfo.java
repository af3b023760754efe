// Stand-in for the tech-stack detector's result (outside code, not served): what a page is built
// with, and the page and bundle names.
package com.meituan.android.techstack;

public class TechStackInfo {
    public String pageName;
    public String techType;
    public String bundleName;
    public String techStack;
    public String mainTechType;
    public String dajuPageName;

    public TechStackInfo(String pageName, String techType, String bundleName) {
        this.pageName = pageName;
        this.techType = techType;
        this.bundleName = bundleName;
        this.techStack = techType;
        this.mainTechType = techType;
        this.dajuPageName = pageName;
    }
}
