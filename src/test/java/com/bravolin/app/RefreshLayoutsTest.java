package com.bravolin.app;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A refresh layout pulls and pages the view it holds: one left empty shows its "no content view" text instead
 * and never reaches the list beside it. Every refresh layout of the app's layouts holds its content.
 */
public class RefreshLayoutsTest {

    @Test
    public void everyRefreshLayoutHoldsItsContent() throws Exception {
        List<String> empty = new ArrayList<>();
        for (File f : new File("src/main/res/layout").listFiles()) {
            NodeList all = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getElementsByTagName("*");
            for (int i = 0; i < all.getLength(); i++) {
                Element e = (Element) all.item(i);
                if (e.getTagName().endsWith("RefreshLayout") && e.getElementsByTagName("*").getLength() == 0) {
                    empty.add(f.getName());
                }
            }
        }
        assertEquals(new ArrayList<String>(), empty);
    }
}
