package com.landelin.hippo.utils.string;

import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.utils.ValueUtil;
import com.landelin.hippo.utils.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class StringUtils {

    private static final String TAG = "StringUtils";

    /**
     * 字节码转字符串
     */
    public static String byte2HexStr(byte[] bs) {
        String stmp = "";
        StringBuilder sb = new StringBuilder("");
        // Masking with 0xFF stops sign extension: (byte)-1 becomes "ff", not "ffffffff". Single
        // digits get a leading 0, so {0x0A, (byte)0xFF} becomes "0AFF".
        for (byte aB : bs) {
            stmp = Integer.toHexString(aB & 0xFF);
            sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
        }
        return sb.toString().toUpperCase().trim();
    }


    /**
     * 解析字符串中的html a标签，去掉标签只保留其文本并设置链接，识别链接并提供点击支持
     */
    public static SpannableStringBuilder fromHtml(String s) {
        // The unescaped text becomes the builder. Each <a> tag's outer HTML is then replaced in
        // place by its text and given a URLSpan for its href. Bare URLs found afterwards get spans
        // only where no link exists yet. Any exception returns a plain builder of s, which may
        // already have some anchors rewritten by the loop.
        try {
            // 将&lt、&gt等实体字符还原成尖括号等普通字符组成的字符串。
            String unescapeHtml = Parser.unescapeEntities(s, true);
            SpannableStringBuilder sb = new SpannableStringBuilder(unescapeHtml);

            // 使用Jsoup解析字符串的a标签，为其设置点击事件
            Document doc = Jsoup.parse(s);
            Elements links = doc.select("a");
            for (org.jsoup.nodes.Element linkTag : links) {
                String link = Parser.unescapeEntities(linkTag.outerHtml(), true); // 获取当前a标签的外部html
                String href = linkTag.attr("href"); // 获取链接地址
                String content = linkTag.text(); // 返回此元素的合并文本；当前就是a标签的内容。
                int idx = s.indexOf(link);
                sb.replace(idx, idx + link.length(), content);
                // s is rewritten the same way as sb so that indexes found in s for later tags and
                // URLs stay aligned with sb's text.
                s = s.substring(0, idx) + content + s.substring(idx + link.length());
                sb.setSpan(new URLSpan(href), idx, idx + content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // 将除超链接之外的web链接设置为链接，提供点击支持
            String regex = "((https?|www|ftp|)?(://)?://[-a-zA-Z0-9+&@#/%?=~_|!:,.;|]*[-a-zA-Z0-9+&@#/%=~_|])";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(sb);

            // Matches are collected first and then spanned in a second pass.
            List<String> urls = new ArrayList<String>();
            while (m.find()) {
                urls.add(m.group());
            }
            for (String url : urls) {
                // indexOf finds the first occurrence only. If a URL appears twice, the first copy
                // is spanned on the first pass, the second pass sees that span and skips, and the
                // later copy stays unlinked.
                int idx = s.indexOf(url);
                int endIdx = idx + url.length();
                // getSpans returns any overlapping URLSpan, so a URL that is the text of a
                // converted anchor keeps its href instead of receiving a second span.
                if (sb.getSpans(idx, endIdx, URLSpan.class).length <= 0) { // 如果此处无链接
                    sb.setSpan(new URLSpan(url), idx, endIdx,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return sb;
        } catch (Exception e) {
            return new SpannableStringBuilder(s);
        }
    }

    /**
     * GZip压缩
     */
    public static byte[] gZip(String str) {
        ByteArrayOutputStream bos = null;
        byte[] compressed = null;
        try {
            bos = new ByteArrayOutputStream();
            GZIPOutputStream gos = new GZIPOutputStream(bos);
            // getBytes uses the default charset; unGZip decodes with the same default.
            gos.write(str.getBytes());
            gos.finish();
            gos.close();
            // The bytes are read only after finish and close, because the GZIP trailer is written
            // then; an earlier read would be incomplete. Any exception leaves compressed null.
            compressed = bos.toByteArray();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return compressed;
    }

    /***
     * 获取boolean值，如果为空返回false
     */
    public static Boolean getBooleanValue(String s) {
        Boolean i = false;
        if (s == null || s.length() == 0) {
            return i;
        }
        // Boolean.valueOf is true only for "true" in any case; values such as "yes" or "1" give
        // false.
        i = Boolean.valueOf(s);
        return i;
    }

    /***
     * 返回域名
     */
    public static String getDomain(String uri) {
        String host = "";
        try {
            URL url = null;
            url = new URL(uri);
            host = url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return host;
    }

    /**
     * 获取首字母，转换中英文
     */
    public static String getFirstChar(String firstItem) {

        if (ABTextUtil.isEmpty(firstItem)) {
            return "";
        }
        {
            // Only the first char counts. A Chinese char maps to the uppercased first letter of
            // its first pinyin reading. An ASCII letter is uppercased, for example 'b' becomes
            // "B". Anything else, such as '3', becomes "#".
            char firstChar = firstItem.charAt(0);

            String[] pinYinStrArray = PinyinHelper
                    .toHanyuPinyinStringArray(firstChar);
            String firstString = null;

            if (pinYinStrArray == null) {

                if (firstChar >= 'a' && firstChar <= 'z') {
                    firstChar -= ('a' - 'A');
                }

                if (firstChar >= 'A' && firstChar <= 'Z') {
                    firstString = String.valueOf(firstChar);
                } else {
                    firstString = "#";
                }
            } else {
                // pinyin4j returns lowercase readings, so subtracting ('a' - 'A') = 32 turns the
                // first letter uppercase.
                firstString = String.valueOf((char) (pinYinStrArray[0]
                        .charAt(0) - ('a' - 'A')));
            }

            if (firstString == null) {
                firstString = "?";
            }

            return firstString;

        }
    }

    /**
     * Unlike getFirstChar, this returns the whole first reading, tone digit included, and ASCII
     * letters give "#" because they have no pinyin.
     */
    public static String getFirstPinyinOrShape(String item) {
        if (!TextUtils.isEmpty(item)) {
            String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(item.charAt(0));
            if (!ValueUtil.isEmpty(pinyinArray)) {
                return pinyinArray[0];
            } else {
                return "#";
            }
        } else {
            return "#";
        }
    }


    public static SpannableStringBuilder getHighLightSpannableStringBuilder(String baseString, String sequence) {
        // A leading space yields an empty first token, which the loop below skips.
        String[] words = sequence.split("\\s+");
        SpannableStringBuilder ssb = new SpannableStringBuilder(baseString);
        for (String word : words) {
            // 空词会导致死循环，跳过
            if (word.isEmpty()) {
                continue;
            }
            int start = 0;
            int end = 0;
            // The search resumes at the end of the previous match, so matches don't overlap and
            // are case-sensitive. For base "abcab" and word "ab", spans cover [0,2) and [3,5).
            while (0 <= (start = baseString.indexOf(word, end))) {
                end = start + word.length();
                if (end > baseString.length()) {
                    end = baseString.length();
                }
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0288ce")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }

    /**
     * 获取int值，如果为空返回0
     */
    public static Integer getIntValue(String s) {
        Integer i = 0;
        if (s == null || s.length() == 0) {
            return i;
        }
        // Only null or empty gives 0; other non-numeric text throws NumberFormatException.
        i = Integer.valueOf(s);
        return i;
    }

    /**
     * 获取long型数据
     *
     */
    public static Long getLongValue(String s) {
        Long i = 0L;
        if (s == null || s.length() == 0) {
            return i;
        }
        // Same rule as getIntValue: null or empty gives 0, and malformed text throws
        // NumberFormatException.
        i = Long.valueOf(s);
        return i;
    }

    /**
     * 16进制字符串转2进制数据
     */
    public static byte[] hexStr2Bytes(String hexStrOrigin) {
        // Spaces are removed, so str2HexStr's spaced output is accepted. An odd trailing digit is
        // dropped by the length / 2 division.
        String hexStr = hexStrOrigin.trim().replace(" ", "").toUpperCase(java.util.Locale.US);
        int lenth = hexStr.length() / 2;
        byte[] result = new byte[lenth];
        for (int i = 0; i < lenth; i++) {
            // Each pair is decoded as "0x" plus two digits: "0AFF" gives 0x0A = 10 and 0xFF = 255,
            // which is stored as (byte) -1. A non-hex digit throws NumberFormatException.
            String strReg = "0x" + hexStr.substring(2 * i, (2 * i + 1)) + hexStr.substring(2 * i + 1, (2 * i + 1) + 1);
            result[i] = (byte) (Integer.decode(strReg) & 0xFF);
        }
        return result;
    }

    /**
     * 16进制字符串转字符串
     */
    public static String hexStr2Str(String hexStr) {
        String str = "0123456789ABCDEF";
        // Expects uppercase digits with no spaces. Any other char has indexOf -1, so the byte is
        // computed from -1 rather than raising an error. For example, "414243" gives the bytes
        // 0x41, 0x42, 0x43, decoded with the default charset.
        char[] hexs = hexStr.toCharArray();
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;
        for (int i = 0; i < bytes.length; i++) {
            n = str.indexOf(hexs[2 * i]) * 16;
            n += str.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        return new String(bytes);
    }

    /**
     * 是否是http url
     */
    public static boolean isHttpUrl(String url) {
        if (url == null) return false;
        try {
            Uri uri = Uri.parse(url);
            if (!"http".equalsIgnoreCase(uri.getScheme())) {
                if (!"https".equalsIgnoreCase(uri.getScheme())) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断字符串是序列号格式。7~8位
     */
    public static boolean isSerialFormat(String serialHex) {
        // Length is checked first: 7 or 8 chars. matches() then requires the whole string to fit
        // one alternative, mainly digits with at most one dot. "1234567" and "12345.6" pass, while
        // "ABCDEF1" fails despite the parameter name.
        if (serialHex == null || serialHex.length() < 7 || serialHex.length() > 8) return false;
        String regex = "^([0-9]\\d*\\.?\\d*)|(-?0\\.\\d*[1-9])|(-?[0])|(-?[0]\\.\\d*)$";
        boolean match = serialHex.matches(regex);
        return match;
    }


    public static boolean isUrl(CharSequence sequence) {
        if (sequence == null) return false;
        String regex = "^(https?|www|ftp|)?(://)?://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        Pattern p= Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m=p.matcher(sequence);
        return m.find();
    }


    /**
     * 汉字转换为汉语拼音，非汉字返回null
     *
     * @param chines
     *            汉字
     * @return 拼音
     */
    public static String pinyin(char chines) {
        // A char with several readings returns the first one, with its tone digit.
        String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(chines);
        if (pinyinArray == null) {
            return null;
        }
        return pinyinArray[0];
    }

    /**
     * 遍历字符，目前不做任何替换
     */
    public static void replaceReminder(SpannableStringBuilder stringBuilder) {
        for (int i = 0; i < stringBuilder.length(); i++) {
            char ch = stringBuilder.charAt(i);
            switch (ch) {
                case '\n':
                    break;
            }
        }
    }

    /**
     * 字符串转16进制字符串
     */
    public static String str2HexStr(String str) {

        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        int bit;
        for (int i = 0; i < bs.length; i++) {
            // Masking before the shift keeps negative bytes in range 0..15. For example, 0xE4
            // gives (0xE4 & 0xF0) >> 4 = 14, which is 'E'. Each byte is written as two digits plus
            // a space, so "AB" gives "41 42".
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
            sb.append(' ');
        }
        return sb.toString().trim();
    }

    public static String strToUnicode(String str) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // OR-ing with 0x10000 and dropping the first digit forces four hex digits: 'A' gives
            // 0x10041, then "10041", then "0041". Both branches append the same text, so every
            // char, ASCII included, is escaped.
            String hexString = Integer.toHexString(c | 0x10000).substring(1);
            if (c > 128) {
                sb.append("\\u" + hexString);
            } else {
                sb.append("\\u" + hexString);
            }
        }
        return sb.toString();
    }

    /**
     * 转换汉字，获取首字母
     */
    public static int transChineseChar(char chinese) {
        // Applies the same mapping as getFirstChar but returns the char code: 'q' gives 'Q' = 81,
        // and a non-letter such as '3' gives '#'.
        int catalogId = chinese;
        // 提取汉字的首字母
        String[] pinyinArray = PinyinHelper
                .toHanyuPinyinStringArray(chinese);
        if (pinyinArray == null) {
            if (catalogId >= 'a' && catalogId <= 'z') {
                catalogId = catalogId - ('a' - 'A');
            }
            if (catalogId < 'A' || catalogId > 'Z') {
                catalogId = '#';
            }
        } else {
            catalogId = pinyinArray[0].charAt(0);
            catalogId = catalogId - ('a' - 'A');
        }
        if (catalogId == 0) {
            catalogId = '?';
        }
        return catalogId;
    }

    /**
     * gZip解压
     */
    public static String unGZip(byte[] compressed) {
        ByteArrayInputStream bis;
        GZIPInputStream gis = null;
        String decompressed = null;
        try {
            bis = new ByteArrayInputStream(compressed);
            gis = new GZIPInputStream(bis);
            byte[] buf = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Reads in 1024-byte chunks until -1. Input that is not GZIP or is truncated throws,
            // is logged as a warning, and leaves the result null.
            for (int length = 0; (length = gis.read(buf, 0, buf.length)) != -1; ) {
                baos.write(buf, 0, length);
            }
            byte[] resultBuf = baos.toByteArray();
            baos.flush();
            baos.close();
            gis.close();
            bis.close();
            decompressed = new String(resultBuf);
        } catch (Exception e) {
            Logger.w(TAG, e);
        } finally {
            // Closes again in case an exception skipped the close inside the try; a second close
            // is harmless.
            if (gis != null) {
                try {
                    gis.close();
                } catch (Exception ignored) {
                }
            }
        }
        return decompressed;
    }

    /**
     * gZip 解压，从offset处开始
     */
    public static String unGZip(byte[] compressed, int offset) {
        // copyOfRange runs outside unGZip's try, so a negative offset or one past the array length
        // throws to the caller. An offset equal to the length gives an empty array, which fails
        // inside unGZip and returns null.
        return unGZip(Arrays.copyOfRange(compressed, offset, compressed.length));
    }

    /**
     * unicode转义字符串（\\uXXXX）转字符串
     */
    public static String unicodeToString(String unicode) {
        int len = unicode.length();
        int n = len / 6;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            String x = unicode.substring(i * 6, ((i + 1) * 6));
            String x1 = x.substring(2, 4) + "00";
            String x2 = x.substring(4);
            int i1 = Integer.valueOf(x1, 16);
            int i2 = Integer.valueOf(x2, 16);
            sb.append(new String(Character.toChars(i1 + i2)));
        }
        return sb.toString();
    }

}
