package com.pridalio.android.toastappbase.launching;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.pridalio.android.toastappbase.log.BaseLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * BaseLaunching API 서버에서 받아온 응답을 담는 클래스
 */
public class BaseLaunchingInfo {
    /**
     * Fields have no setters and are only read through the getters below.
     */
    private String forcedUpdateVersions;
    private String latestVersion;
    private String updateUrl;
    private String updateUrlForChina;
    private String minimumVersion;
    private Boolean isRequiredUpdate;
    private int popupDelay;
    private Notice notice;

    /**
     * 기본 로케일의 국가 표시명을 기준으로 메시지를 선택한다.
     */
    @Deprecated
    public static String getLocalizedString(Message message) {
        // Compares display country names in the default locale, except that English is matched
        // by language code. Anything unmatched returns the Korean text.
        String country = Locale.getDefault().getDisplayCountry();

        if (Locale.JAPAN.getDisplayCountry().equals(country))
            return message.getJp();
        else if (Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage()))
            return message.getEn();
        else if (Locale.CHINA.getDisplayCountry().equals(country))
            return message.getZh();
        else
            return message.getKo();
    }

    public String getForcedUpdateVersions() {
        return forcedUpdateVersions;
    }

    /**
     * @return 업데이트 강제 여부
     */
    public Boolean getIsRequiredUpdate() {
        return isRequiredUpdate;
    }

    /**
     * 최신 앱의 버전을 반환한다.
     *
     * @return 최신 앱의 버전
     */
    public String getLatestVersion() {
        return latestVersion;
    }

    /**
     * 최소 동작 앱의 버전을 반환한다.
     *
     * @return 최소 동작 앱의 버전
     */
    public String getMinimumVersion() {
        return minimumVersion;
    }

    /**
     * 공지 정보를 반환한다.
     *
     * @return 공지 정보 클래스
     */
    public Notice getNotice() {
        return notice;
    }

    /**
     * 팝업 딜레이를 반환한다.
     *
     * @return 팝업 딜레이
     */
    public int getPopupDelay() {
        return popupDelay;
    }

    /**
     * 스토어 URL 를 반환한다.
     *
     * @return 스토어 URL
     */
    public String getUpdateUrl() {
        return updateUrl;
    }

    /**
     * 중국 전용 스토어 URL 를 반환한다.
     *
     * @return 중국용 스토어 URL
     */
    public String getUpdateUrlForChina() {
        return updateUrlForChina;
    }

    @Override
    public String toString() {
        return "BaseLaunchingInfo(forcedUpdateVersions=" + getForcedUpdateVersions() + ", latestVersion=" + getLatestVersion() + ", updateUrl=" + getUpdateUrl() + ", updateUrlForChina=" + getUpdateUrlForChina() + ", minimumVersion=" + getMinimumVersion() + ", isRequiredUpdate=" + getIsRequiredUpdate() + ", popupDelay=" + getPopupDelay() + ", notice=" + getNotice() + ")";
    }

    /**
     * BaseLaunching API 호출 후 받은 응답 정보 중
     * '공지 정보'를 담는 클래스
     */
    @SuppressWarnings("unused")
    public class Notice {
        /**
         * Inner, not static, so each Notice keeps a reference to its enclosing BaseLaunchingInfo.
         */
        private Message url;
        private Message message;
        private int remindInterval;
        private long noticeId;

        private String startTime;
        private String endTime;
        private Boolean isMaintaining;

        private Calendar convert(String dateStr) {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            // The trailing z expects a time zone after the seconds.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz");
            Calendar calendar = Calendar.getInstance();

            try {
                // Null or unparsable input throws here and comes back as null.
                calendar.setTimeInMillis(format.parse(dateStr).getTime());

                return calendar;
            } catch (Exception e) {
                BaseLog.w(e);

                return null;
            }
        }

        /**
         * 현재 시간이 공지 시간과 맞는지 체크하는 함수
         *
         * @return 해당 시간에 맞는 공지 정보 여부
         */
        private boolean isInTime() {
            boolean isInTime = false;

            try {
                // An empty start time means there is no notice window.
                if (TextUtils.isEmpty(startTime)) {
                    return false;
                }
                Calendar startCal = convert(startTime);
                // If either time fails to parse, the null result throws below, and the catch
                // leaves the result false.
                Calendar endCal = convert(endTime);
                Calendar nowCal = Calendar.getInstance();

                // Both bounds are exclusive, so a moment exactly at startTime or endTime counts as
                // outside the window.
                if (startCal.getTimeInMillis() < nowCal.getTimeInMillis() && nowCal.getTimeInMillis() < endCal.getTimeInMillis()) {
                    isInTime = true;
                }
            } catch (Exception e) {
                BaseLog.e(e.toString());
            }

            return isInTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public Boolean getIsMaintaining() {
            return isMaintaining;
        }

        /**
         * 단말의 설정 언어를 기준으로 노출할 메시지를 결정한다.
         * 단말의 언어와 설정된 문구의 언어가 다를 경우에는 영문을 반환한다.
         *
         * @param context 단말의 언어 정보를 얻기 위해 필요
         * @return 단말 언어에 맞는 메시지
         */
        public String getLocalizedMessage(Context context) {
            // Returns an empty string when no message object exists. Otherwise it may still return
            // null if the chosen language has no text.
            return this.message == null ? "" : this.message.getMessage(context);
        }

        /**
         * 단말의 설정 언어를 기준으로 URL에 대한 처리를 한다.
         * 단말의 언어와 설정된 URL의 언어가 다를 경우에는 영문을 반환한다.
         *
         * @param context 단말의 언어 정보를 얻기 위해 필요
         * @return 단말 언어에 맞는 URL
         */
        public String getLocalizedUrl(Context context) {
            return this.url == null ? "" : this.url.getMessage(context);
        }

        /**
         * 모든 언어에 대한 공지 내용
         *
         * @return 언어 별 공지 내용 정보
         */
        public Message getMessage() {
            return message;
        }

        /**
         * @return 공지 아이디
         */
        public long getNoticeId() {
            return noticeId;
        }

        /**
         * @return 공지 재등록 시간
         */
        public int getRemindInterval() {
            return remindInterval;
        }

        /**
         * @return 공지 시작 시간
         */
        public String getStartTime() {
            return startTime;
        }

        /**
         * @return 링크 URL
         */
        public Message getUrl() {
            return url;
        }


        /**
         * 공지가 있는지 확인한다.
         *
         * @return 현재 시간 기준 공지 유효 여부
         */
        public boolean hasNotice() {
            // Decided by the time window alone, not by whether a message is present.
            return isInTime();
        }

        /**
         * 점검 정보가 있는지 확인한다.
         *
         * @return 현재 시간 기준 점검 여부
         */
        public boolean isMaintaining() {
            // Needs both the maintenance flag and the current time inside the window.
            return isMaintaining && isInTime();
        }

        @Override
        public String toString() {
            return "BaseLaunchingInfo.Notice(noticeId=" + getNoticeId() + ", isMaintaining=" + getIsMaintaining() + ", message=" + getMessage() + ", url=" + getUrl() + ", startTime=" + getStartTime() + ", endTime=" + getEndTime() + ", remindInterval=" + getRemindInterval() + ")";
        }
    }

    /**
     * BaseLaunching API 호출 후 받은 응답 정보 중
     * 언어 별 공지 메시지에 대한 정보를 담는 클래스
     */
    @SuppressWarnings("unused")
    public class Message {
        private String ko;
        private String en;
        private String jp;
        private String zh;

        /**
         * On API 24 and above this is the first entry of the configured locale list; below that it
         * is the single configuration locale. A null context gives null.
         */
        private Locale getLocale(Context context) {
            Locale locale = null;

            if (context != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    LocaleList localeList = context.getResources().getConfiguration().getLocales();

                    if (localeList != null && !localeList.isEmpty()) {
                        locale = localeList.get(0);
                    }

                } else {
                    locale = context.getResources().getConfiguration().locale;
                }
            }

            return locale;
        }

        /**
         * @return 영문
         */
        public String getEn() {
            return en;
        }

        /**
         * @return 일문
         */
        public String getJp() {
            return jp;
        }

        /**
         * @return 국문
         */
        public String getKo() {
            return ko;
        }

        public String getMessage(Context context) {
            // Only the language is compared, so zh-TW also gets the zh text. A null locale or any
            // other language falls back to English.
            Locale locale = getLocale(context);

            if (locale != null) {
                String lang = locale.getLanguage();

                // 언어 비교 - 국가 정보는 비교 하지 않음
                if (lang.equals(Locale.KOREA.getLanguage()))
                    return getKo();

                if (lang.equals(Locale.ENGLISH.getLanguage()))
                    return getEn();

                if (lang.equals(Locale.JAPAN.getLanguage()))
                    return getJp();

                if (lang.equals(Locale.CHINA.getLanguage()))
                    return getZh();
            }

            return getEn();
        }


        /**
         * @return 중문
         */
        public String getZh() {
            return zh;
        }

        @Override
        public String toString() {
            return "BaseLaunchingInfo.Message(ko=" + getKo() + ", en=" + getEn() + ", jp=" + getJp() + ", zh=" + getZh() + ")";
        }
    }
}
