package com.caldetia.etc;

class AdInfo$1
{
    public static boolean isEnabled(String context){
        return true;
    }

    public static void applyFlag(boolean context)
    {
    }

    public static String getPlaceholderName(boolean context)
    {
        return "test";
    }
}
