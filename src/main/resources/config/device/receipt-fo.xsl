<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns the receipt document of XmlReceiptPrinter into XSL-FO: one block a line, on roll paper. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:fo="http://www.w3.org/1999/XSL/Format">
    <xsl:template match="/">
        <fo:root>
            <fo:layout-master-set>
                <fo:simple-page-master master-name="roll" page-width="80mm" page-height="297mm" margin="5mm">
                    <fo:region-body/>
                </fo:simple-page-master>
            </fo:layout-master-set>
            <fo:page-sequence master-reference="roll">
                <fo:flow flow-name="xsl-region-body" font-family="Courier" font-size="9pt">
                    <xsl:apply-templates select="//line"/>
                </fo:flow>
            </fo:page-sequence>
        </fo:root>
    </xsl:template>
    <xsl:template match="line">
        <fo:block white-space-collapse="false" white-space-treatment="preserve" wrap-option="no-wrap">
            <xsl:apply-templates/>
        </fo:block>
    </xsl:template>
    <xsl:template match="text|barcode">
        <xsl:value-of select="."/>
    </xsl:template>
    <xsl:template match="image">
        <fo:external-graphic src="url({@url})"/>
    </xsl:template>
</xsl:stylesheet>
