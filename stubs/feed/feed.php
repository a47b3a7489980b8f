<xml>
<brojpesama>4</brojpesama>
<pesma0>Bajaga - Moji drugovi</pesma0>
<pesma1>Ekatarina Velika - Zemlja</pesma1>
<pesma2>Riblja Čorba - Lutka sa naslovne strane</pesma2>
<pesma3>Električni Orgazam - Igra rokenrol cela Jugoslavija</pesma3>
</xml>
