// Run as a page loads: pages may not open new windows.
window.open = function () {
    return null;
};
