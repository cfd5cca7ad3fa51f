package app.ads.core.sdk.vast;

/**
 * One AdVerifications entry: a measurement script and its parameters.
 */
public class Verification {
    public String vendor;
    public String apiFramework;
    /**
     * Non-empty in every entry that parseVerifications returns. The other fields may be null.
     */
    public String javaScriptUrl;
    public String parameters;
}
