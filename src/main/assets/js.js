// Run after each page load. The first %s is the dark flag, the second whether ads stay shown.
(function (dark, showAds) {
    if (!showAds) {
        document.querySelectorAll('ins.adsbygoogle, iframe[src*="ads"]').forEach(function (ad) {
            ad.style.display = 'none';
        });
    }
    if (dark) {
        document.documentElement.style.filter = 'invert(100%%) hue-rotate(180deg)';
    }
})(%s, %s);
