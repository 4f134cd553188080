/*
 * Orders Comic objects by where a search keyword appears in their name and intro, ignoring case.
 * Each comic's two match positions are merged into one rank by IndexUtils.rankIndex, and lower
 * ranks sort first. When ranks are equal, the shorter of the texts that produced the ranks sorts
 * first.
 */
package com.brabevik.imanga;

import com.brabevik.greendao.Comic;

import java.util.Comparator;

final class KeywordComparator implements Comparator {
    final String keyword;

    KeywordComparator(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // This is a raw Comparator, so anything other than a Comic throws ClassCastException at
        // this cast.
        return compareByKeyword((Comic) o1, (Comic) o2);
    }

    public int compareByKeyword(Comic o1, Comic o2) {
        String o1Name = o1.getName() != null ? o1.getName().toLowerCase() : null;
        String o1Intro = o1.getIntro() != null ? o1.getIntro().toLowerCase() : null;

        String o2Name = o2.getName() != null ? o2.getName().toLowerCase() : null;
        String o2Intro = o2.getIntro() != null ? o2.getIntro().toLowerCase() : null;


        String lowerKeyword = this.keyword != null ? this.keyword.toLowerCase() : null;

        int o1NameIndex, o1IntroIndex, o2NameIndex, o2IntroIndex;
        int result = 0;
        // With a null keyword every pair compares as equal (0), so a stable sort keeps the input
        // order.
        if (keyword != null) {
            //get index of the keyword in each name and intro
            o1NameIndex = o1Name != null ? o1Name.indexOf(lowerKeyword) : 100;
            // indexOf gives -1 when the keyword is absent, while a missing name or intro gets 100
            // instead.
            o1IntroIndex = o1Intro != null ? o1Intro.indexOf(lowerKeyword) : 100;
            o2NameIndex = o2Name != null ? o2Name.indexOf(lowerKeyword) : 100;
            o2IntroIndex = o2Intro != null ? o2Intro.indexOf(lowerKeyword) : 100;

            //combine the two indexes of each comic into one rank
            int o1RankIndex = IndexUtils.rankIndex(o1NameIndex, o1IntroIndex);
            int o2RankIndex = IndexUtils.rankIndex(o2NameIndex, o2IntroIndex);

            if (o1RankIndex != o2RankIndex) {
                result = o1RankIndex - o2RankIndex;
            } else {
                // If the rank matches neither index, the intro text is used. Tie-break example:
                // both ranks come from the names "naruto" (length 6) and "naruto gaiden" (length
                // 13), so the result is 6 - 13 = -7 and the shorter name sorts first.
                String s1 = o1RankIndex == o1NameIndex ? o1Name : o1Intro;
                String s2 = o2RankIndex == o2NameIndex ? o2Name : o2Intro;
                result = (s1 != null ? s1.length() : 0) - (s2 != null ? s2.length() : 0);
            }
        }
        return result;
    }
}
