/*
 * Formats millisecond timestamps as text, using one of a fixed set of date patterns and a time
 * zone looked up by ID, with the device default zone as the fallback. formatTime builds a new
 * SimpleDateFormat on each call and gets the zone from parseTimeZone. It returns an empty string
 * for non-positive input or when formatting throws.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic.utils;

import android.text.TextUtils;

import com.rentenia.android.logger.KLLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatUtils
{
    private static TimeZone parseTimeZone(String id)
    {
        try
        {
            if (!TextUtils.isEmpty(id))
            {
                TimeZone result = TimeZone.getTimeZone(id);
                KLLogger.getInstance().logVerbose("parseTimeZone,{0}  -  {1}", id, result);
                // TimeZone.getTimeZone returns GMT for an unknown ID, so a GMT result is kept only
                // when the caller asked for a GMT-prefixed ID. For example, "GMT+8" passes, while
                // an unknown name resolves to GMT and falls through to the default zone.
                if (result != null && (!"GMT".equals(result.getID()) || id.startsWith("GMT")))
                {
                    return result;
                }
            }
        }
        catch (Throwable e)
        {
            KLLogger.getInstance().logError(e, "parseTimeZone:{0}", id);
        }
        return TimeZone.getDefault();
    }

    /**
     * 按指定格式和时区格式化时间戳，非正数时返回空串
     */
    public static String formatTime(
            final DateFormatPattern pattern,
            final long dataSource,
            final String timeZoneDisplayName)
    {
        String dataTime = "";
        // Only strictly positive values are formatted, so zero and negative timestamps give "".
        if (dataSource < Long.MAX_VALUE
                && dataSource > Long.MIN_VALUE && dataSource > 0)
        {
            try
            {
                // A new formatter on every call means no SimpleDateFormat instance is shared
                // between callers.
                SimpleDateFormat dateFormat = new SimpleDateFormat(pattern.getPattern(), Locale.getDefault());
                dateFormat.setTimeZone(parseTimeZone(timeZoneDisplayName));
                final Date date = new Date(dataSource);
                dataTime = dateFormat.format(date);
            }
            catch (Exception e1)
            {
                // The failure is only logged at verbose level, and the caller gets the empty
                // string.
                KLLogger.getInstance().logVerbose("KLTimeUtils, {0}", e1.getLocalizedMessage());
            }
        }
        return dataTime;
    }

    public enum DateFormatPattern
    {
        TIME_HYPHEN_HH_MM("yyyy-MM-dd HH:mm"),
        TIME_HYPHEN("yyyy-MM-dd"),
        TIME_SLASH("yyyy/MM/dd"),
        TIME_DOTS_HH_MM("yyyy.MM.dd HH:mm"),
        TIME_HYPHEN_HH_MM_SS("yyyy-MM-dd HH:mm:ss");

        private final String pattern;

        DateFormatPattern(final String pPattern)
        {
            this.pattern = pPattern;
        }

        public String getPattern()
        {
            return pattern;
        }
    }
}
