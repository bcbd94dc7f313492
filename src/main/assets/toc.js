/*
 * Script of the tables of contents (v1/toc*.html, v2/toc*.html). The reader measures the part in
 * its background WebView and calls setPages("ch1 16,ch2 1130,...", columnWidth); each entry then
 * shows its page, and a tap asks the reader for that page with JsInterface.getPageNumber("n").
 */
var tocPages = {};

function setPages(ids, width) {
    tocPages = {};
    var entries = String(ids).split(',');
    for (var i = 0; i < entries.length; i++) {
        var parts = entries[i].trim().split(' ');
        var pos = parseFloat(parts[1]);
        if (parts.length > 1 && !isNaN(pos) && width > 0) {
            tocPages[parts[0]] = Math.floor(pos / width) + 1;
        }
    }
    var rows = document.querySelectorAll('[data-target]');
    for (var j = 0; j < rows.length; j++) {
        var page = tocPages[rows[j].getAttribute('data-target')];
        var cell = rows[j].querySelector('.page');
        if (cell) {
            cell.textContent = page ? String(page) : '';
        }
    }
    return Object.keys(tocPages).length;
}

document.addEventListener('click', function (event) {
    var row = event.target.closest ? event.target.closest('[data-target]') : null;
    if (!row) {
        return;
    }
    event.preventDefault();
    var target = row.getAttribute('data-target');
    var page = tocPages[target] || 1;
    if (typeof JsInterface !== 'undefined') {
        JsInterface.getPageNumber(String(page));
    } else {
        // Opened in a plain browser: follow the link to the part.
        window.location.href = document.body.getAttribute('data-part') + '#' + target;
    }
});

function gotoBuy() {
    if (typeof JsInterface !== 'undefined') {
        JsInterface.gotoBuy();
    }
}
