package com.galravex.voip;

public class HsSdkCodecStruct
{
    /**
     * Fixed codec count constant; each instance describes one codec.
     */
    public static final int HS_VOIP_MAX_CODECS = 21;
    public int codecType;
    // Codec Priority
    public int priority;

    // Media mode
    public int media;

    // Codec connection mode
    public int connectMode;
}
