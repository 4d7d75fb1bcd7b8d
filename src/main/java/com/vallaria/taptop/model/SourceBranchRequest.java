/*
 * Request object with public fields and no methods, filled field by field. Flag-like values such
 * as isFirstSession and oneTimeUse are typed int rather than boolean.
 */
package com.vallaria.taptop.model;

public class SourceBranchRequest {

    public String ad;
    public String adPartnerName;
    public String app;
    public String campaign;
    public String channel;
    public int clickedBranchLink;
    public int creationSource;
    public String feature;
    public int isFirstSession;
    public int marketing;
    public int matchGuaranteed;
    public int oneTimeUse;
    public String os;
    public int seconds;
    public String source;

}
