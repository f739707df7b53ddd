/*
 * Feeds hand-built XML to AdResponseParser, AmsResponseParser and ResponseParser and checks the
 * fields each one fills. AdFileManagerTest reuses the ad() builder, where the ad id inside the
 * banner URL links a config to its resource.
 */
package com.lanvavex.modiad.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The three response parsers on good input, a non-zero code, an empty element and a missing part. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    /**
     * Carries only code 7 and a message; every parser must return a result with code 7.
     */
    static final String FAULT = "<root><resp><code>7</code><message>no</message></resp></root>";

    static String ad(String id, int layout, String display) {
        return "<root><resp><code>0</code><message>ok</message></resp><adsa><ad id='" + id + "' AdDisplayNo='0' space='1'>"
                + "<resource><layout type='" + layout + "'><bannerImgUrl>http://s/b" + id + ".png</bannerImgUrl>"
                + "<banner><adWords>书店</adWords><adWords2>two</adWords2></banner></layout>"
                + "<click type='103'><adTargetUrl>http://s/p.html</adTargetUrl></click></resource>"
                + display + "</ad><stopAds>1</stopAds></adsa><nextADID ADID='9'/></root>";
    }

    static final String BANNER = "<display><rangeScreen><bannerImage Padding='0' ScaleType='1' Location='0'/></rangeScreen></display>";

    @Test
    public void adResponseGivesTheAd() throws Exception {
        // Layout 3 with a textFirst display; adWords comes from the adWords element, not from
        // adWords2.
        AdConfig words = AdResponseParser.parseAdResponse(ad("5", 3,
                "<display><rangeScreen><banner><textFirst TextSaize='15'/></banner></rangeScreen></display>"));
        assertEquals("5", words.adFileName);
        assertEquals(3, words.adType);
        assertEquals(1, words.space);
        assertEquals("书店", words.adWords);
        assertEquals(103, words.clickTypeId);
        assertEquals("http://s/p.html", words.adTargetUrl);
        assertEquals("1", words.stopAds);
        assertEquals("9", words.nextAdId);
        // An empty message element must not stop the rest from being parsed.
        assertEquals("http://s/b6.png", AdResponseParser.parseAdResponse(ad("6", 1, BANNER)
                .replace("<message>ok</message>", "<message/>")).bannerImgUrl);
    }

    @Test
    public void adResponseWithoutItsDisplayIsDropped() throws Exception {
        assertNull(AdResponseParser.parseAdResponse(ad("5", 1, "")));
    }

    @Test
    public void nonZeroCodeEndsOnlyThatParse() throws Exception {
        assertEquals(7, AdResponseParser.parseAdResponse(FAULT).code);
        // A good response parsed right after a faulty one must still give its full result.
        assertEquals("6", AdResponseParser.parseAdResponse(ad("6", 1, BANNER)).adFileName);

        assertEquals(7, AmsResponseParser.parseAdResponse(FAULT).code);
        assertEquals("http://s/adsr", AmsResponseParser.parseAdResponse(registration()).adsUrl);

        assertEquals(7, ResponseParser.parse(FAULT).code);
        // defaultDisplayId is read from the id attribute as an int.
        assertEquals(3, ResponseParser.parse("<root><resp><code>0</code><message/></resp>"
                + "<defaultDisplay id='3'><rangeScreen/></defaultDisplay></root>").defaultDisplayId);
    }

    static String registration() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root><resp><code>0</code><message>ok</message></resp>"
                + "<amsa><publisher><auth>1</auth><refreshInterval>20</refreshInterval><adsUrl>http://s/adsr</adsUrl>"
                + "<casUrl>http://s/cas</casUrl></publisher></amsa>"
                + "<defaultDisplay id='1'><rangeScreen BackColor='#102030'><bannerImage Padding='0' ScaleType='1' Location='0'/></rangeScreen></defaultDisplay>"
                + "<defaultAD><ad id='900' AdDisplayNo='0' space='1'><resource><layout type='1'><bannerImgUrl>http://s/d.png"
                + "</bannerImgUrl></layout></resource></ad></defaultAD></root>";
    }

    @Test
    public void registrationGivesUrlsAndTheDefaultAd() throws Exception {
        AdConfig config = AmsResponseParser.parseAdResponse(registration());
        assertEquals(0, config.code);
        assertEquals(1, config.auth);
        assertEquals("20", config.refreshInterval);
        assertEquals("http://s/cas", config.casUrl);
        assertEquals("900", config.defaultAdIdString);
        assertEquals("http://s/d.png", config.bannerImgUrl);
        assertEquals("#102030", config.rangeBackColor);

        // An empty casUrl element becomes null, while adsUrl beside it is still read.
        config = AmsResponseParser.parseAdResponse(registration().replace("<message>ok</message>", "<message/>")
                .replace("<casUrl>http://s/cas</casUrl>", "<casUrl/>"));
        assertEquals("http://s/adsr", config.adsUrl);
        assertNull(config.casUrl);
    }
}
