// Stand-in for the app's backend (the server behind BuildConfig.BASE_URL); not the real service.
// Answers the requests the app makes (RequestUtil, the agreement links, UpdateChecker, MovieDetailFragment)
// from data.json beside it; accounts live in memory while it runs.
// Usage: node stubs/server/server.js [port]   (listens on 127.0.0.1, default port 6001)
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const DIR = __dirname;
const DATA = JSON.parse(fs.readFileSync(path.join(DIR, 'data.json'), 'utf8'));
const PLAYLIST = fs.readFileSync(path.join(DIR, 'static/playlist.m3u8'));
const THIRD = fs.readFileSync(path.join(DIR, 'static/third.html'), 'utf8');
const port = Number(process.argv[2]) || 6001;

// userName -> password; token -> userName
const users = new Map(DATA.users.map(u => [u.userName, u.password]));
const tokens = new Map();

const ok = (data, msg = '成功') => ({code: 200, msg, data});
const fail = (code, msg) => ({code, msg});
const abs = (host, rel) => (rel ? `http://${host}/${rel.replace(/^\//, '')}` : '');
const list = s => (s || '').split(',').map(x => x.trim()).filter(Boolean);
const int = (v, d) => (v === undefined || v === '' || isNaN(Number(v)) ? d : Number(v));
const findMovie = id => DATA.movies.find(m => m.id === Number(id));

/** A movie as MovieDetailDO: posters and addresses made absolute, server-only fields left out. */
function movieOut(m, host, withEpisodes) {
    const {poster, adventure, episodes, amjPlayUrlParams, ...out} = m;
    out.posterImageUrl = out.posterImageHorizUrl = abs(host, `img/${poster}.png`);
    if (withEpisodes) {
        out.episodes = [...episodes].sort((a, b) => a.order - b.order)
            .map(({play, ...e}) => ({...e, movieId: m.id, posterImageUrl: out.posterImageUrl}));
    }
    if (amjPlayUrlParams) {
        const p = amjPlayUrlParams;
        out.amjPlayUrlParams = {...p, urlExchangeM3u8ForMeiju11: abs(host, p.urlExchangeM3u8ForMeiju11),
            valueHeaderReferer: abs(host, p.valueHeaderReferer)};
    }
    return out;
}

const SORT_FIELDS = {play_times: 'playTimes', update_time: 'updateTime', search_times: 'searchTimes'};

/** Filters and sorts the movies by the v1/search/unified parameters; empty means no filter. */
function search(p) {
    const tags = list(p.tags), themes = list(p.theme);
    const field = SORT_FIELDS[p.sortField] || 'searchTimes';
    const dir = int(p.sort, 2) === 1 ? 1 : -1;
    return DATA.movies.filter(m =>
        (p.type === undefined || p.type === '' || m.type === Number(p.type))
        && (!p.region || m.region === p.region)
        && (!p.year || m.year === p.year)
        && (!tags.length || list(m.tag).some(t => tags.includes(t)))
        && (!themes.length || list(m.theme).some(t => themes.includes(t)))
        && (!p.adventure || m.adventure === p.adventure))
        .sort((a, b) => (a[field] > b[field] ? dir : a[field] < b[field] ? -dir : a.id - b.id));
}

/** One page of items with the page fields of MovieDetailDOs. */
function page(items, p, mapItem) {
    const pageNum = Math.max(1, int(p.pageNum, 1)), pageSize = Math.max(1, int(p.pageSize, 10));
    const pages = Math.ceil(items.length / pageSize);
    return {
        pages, pageSize, pageNum, nextPage: pageNum < pages ? pageNum + 1 : 0,
        firstPage: pageNum === 1, lastPage: pageNum >= pages,
        list: items.slice((pageNum - 1) * pageSize, pageNum * pageSize).map(mapItem),
    };
}

/** The ConvertM3u8Bean for one episode of a movie, from the movie's data. */
function transform(p, host) {
    const m = findMovie(p.movieId);
    if (!m) return fail(404, '影片不存在');
    const e = m.episodes.find(x => (p.episodeId ? x.id === Number(p.episodeId) : x.playUrl === p.playUrl));
    if (!e) return fail(404, '剧集不存在');
    const ban = list(m.episodeGroupBan);
    if (ban.includes(String(e.episodeGroup)) || ban.includes(e.episodeGroupName)) {
        return ok({accessBean: true, skipPlayType: 0, finalPlayUrl: '', blockMosaicTimeliness: []}, '剧集受限');
    }
    const {skipPlayType, finalPlayUrl, blockMosaicTimeliness} = e.play;
    return ok({accessBean: false, skipPlayType, finalPlayUrl: abs(host, finalPlayUrl), blockMosaicTimeliness});
}

/** Accounts: login, register, update, logoff, logout. */
function user(action, p) {
    const newToken = name => {
        const t = crypto.randomBytes(16).toString('hex');
        tokens.set(t, name);
        return t;
    };
    const dropTokens = name => [...tokens].forEach(([t, n]) => n === name && tokens.delete(t));
    switch (action) {
        case 'login':
            if (!users.has(p.userName)) return fail(101, '用户不存在');
            if (users.get(p.userName) !== p.password) return fail(102, '用户名或密码错误');
            return ok({userName: p.userName, token: newToken(p.userName)}, '登录成功');
        case 'register':
            if (!p.userName || !p.password) return fail(100, '账号和密码不能为空');
            if (users.has(p.userName)) return fail(100, '该账号已注册');
            users.set(p.userName, p.password);
            return ok({userName: p.userName, token: ''}, '注册成功');
    }
    const name = tokens.get(p.token);
    if (!name) return fail(103, '用户没有登录');
    switch (action) {
        case 'update':
            if (users.get(name) !== p.password) return fail(102, '原密码错误');
            if (!p.newPassword) return fail(100, '新密码不能为空');
            users.set(name, p.newPassword);
            return ok({userName: name, token: p.token}, '修改成功');
        case 'logoff':
            if (!users.has(p.userName)) return fail(101, '用户不存在');
            if (p.userName !== name) return fail(100, '只能注销当前登录的账号');
            if (users.get(name) !== p.password) return fail(102, '用户名或密码错误');
            users.delete(name);
            dropTokens(name);
            return ok({userName: name, token: ''}, '注销成功');
        case 'logout':
            tokens.delete(p.token);
            return ok({userName: name, token: ''}, '已退出登录');
    }
    return null;
}

/** The JSON API under v1/ and the update check at the base address. */
function api(route, p, host) {
    if (route === '') {
        const v = DATA.versions.reduce((a, b) => (b.versionCode > a.versionCode ? b : a));
        return ok({versionCode: v.versionCode, updateMessage: v.updateMessage, downLoadUrl: abs(host, `download/${v.file}`)});
    }
    const movie = m => movieOut(m, host, false);
    switch (route) {
        case 'v1/media/viewpager':
            return ok(DATA.banners.map(findMovie).filter(Boolean).map(movie));
        case 'v1/media/home': {
            const sections = DATA.themes.map(theme => ({theme, items: search({theme, sortField: 'play_times'})}))
                .filter(s => s.items.length);
            return ok(page(sections, p, s => ({theme: s.theme, list: s.items.slice(0, 6).map(movie)})).list);
        }
        case 'v1/search/unified':
            return ok(page(search(p), p, movie));
        case 'v1/search/keyword': {
            const k = (p.keyword || '').trim().toLowerCase();
            return ok(k ? search({}).filter(m => [m.name, m.starring, m.keyword]
                .some(f => f.toLowerCase().includes(k))).map(movie) : []);
        }
        case 'v1/hint/keyword': {
            const k = (p.keyword || '').trim().toLowerCase();
            const names = [...search({}).map(m => m.name), ...DATA.stars.map(s => s.starName)];
            return ok(k ? names.filter(n => n.toLowerCase().includes(k)).slice(0, 10).map(name => ({name})) : []);
        }
        case 'v1/recommend/star':
            return ok({list: page(DATA.stars, p, s => ({...s, starPoster: abs(host, `img/${s.starPoster}.png`), starPackageName: ''})).list});
        case 'v1/media/detail': {
            const m = findMovie(p.movieId);
            return m ? ok(movieOut(m, host, String(p.withEpisodes) === 'true')) : fail(404, '影片不存在');
        }
        case 'v1/media/m3u8/transform':
            return transform(p, host);
    }
    const u = route.match(/^v1\/user\/(login|register|update|logoff|logout)$/);
    return (u && user(u[1], p)) || fail(404, '接口不存在');
}

const esc = s => String(s || '').replace(/[&<>"]/g, c => `&#${c.charCodeAt(0)};`);

/** Files and pages: posters, streams, the third-party page, agreements, the APK download. */
function files(route, p, host) {
    let m;
    if ((m = route.match(/^img\/(\w+)\.png$/)) && fs.existsSync(path.join(DIR, 'static', route))) {
        return ['image/png', fs.readFileSync(path.join(DIR, 'static', route))];
    }
    const episode = id => DATA.movies.flatMap(x => x.episodes.map(e => ({...e, movie: x}))).find(e => e.id === Number(id));
    if ((m = route.match(/^stream\/(\d+)\.m3u8$/)) && episode(m[1])) {
        return ['application/vnd.apple.mpegurl', PLAYLIST];
    }
    if ((m = route.match(/^stream\/seg(\d)\.ts$/))) {
        // Empty MPEG-TS packets (sync byte, null PID), 188 bytes each.
        const b = Buffer.alloc(188 * 20, 0xff);
        for (let i = 0; i < b.length; i += 188) b.set([0x47, 0x1f, 0xff, 0x10], i);
        return ['video/mp2t', b];
    }
    if ((m = route.match(/^third\/nbeii\/(\d+)$/)) && episode(m[1])) {
        const e = episode(m[1]);
        const html = THIRD.replace(/\{\{name\}\}/g, esc(e.name)).replace('{{url}}', abs(host, e.play.thirdPlayUrl));
        return ['text/html; charset=utf-8', Buffer.from(html)];
    }
    if ((m = route.match(/^agreement\/app\/(\w+)$/)) && DATA.agreements[m[1]]) {
        const title = DATA.agreements[m[1]], app = esc(p.appName), company = esc(p.appCompany);
        return ['text/html; charset=utf-8', Buffer.from(`<!-- Agreement page of the app's backend stand-in; not a real agreement. -->
<!DOCTYPE html><html><head><meta charset="utf-8"><title>${title}</title></head><body>
<h2>「${app}」${title}</h2>
<p>本${title}由${company}（以下简称“我们”）制定，适用于您使用「${app}」应用的全部服务。</p>
<p>请您在使用前仔细阅读本${title}；如有疑问，可通过应用内的联系方式与${company}联系。</p>
</body></html>`)];
    }
    const v = (m = route.match(/^download\/(.+\.apk)$/)) && DATA.versions.find(x => x.file === m[1]);
    if (v) {
        const b = Buffer.alloc(v.size);
        for (let i = 0; i < b.length; i++) b[i] = (i * 31 + v.versionCode) & 0xff;
        b.write('PK\x03\x04', 0, 'latin1');
        return ['application/vnd.android.package-archive', b];
    }
    return null;
}

http.createServer((req, res) => {
    const url = new URL(req.url, 'http://x');
    const route = decodeURIComponent(url.pathname).replace(/^\/+|\/+$/g, '');
    const host = req.headers.host || `127.0.0.1:${port}`;
    let body = '';
    req.on('data', c => (body += c));
    req.on('end', () => {
        const p = Object.fromEntries(url.searchParams);
        if ((req.headers['content-type'] || '').includes('application/x-www-form-urlencoded')) {
            Object.assign(p, Object.fromEntries(new URLSearchParams(body)));
        }
        const file = files(route, p, host);
        if (file) {
            res.writeHead(200, {'Content-Type': file[0], 'Content-Length': file[1].length});
            res.end(file[1]);
        } else if (route === '' || route.startsWith('v1/')) {
            const out = Buffer.from(JSON.stringify(api(route, p, host)));
            res.writeHead(200, {'Content-Type': 'application/json; charset=utf-8', 'Content-Length': out.length});
            res.end(out);
        } else {
            res.writeHead(404, {'Content-Type': 'text/plain; charset=utf-8'});
            res.end('未找到 / not found');
        }
        console.log(`${req.method} /${route} ${res.statusCode}`);
    });
}).listen(port, '127.0.0.1', () => console.log(`backend stand-in on http://127.0.0.1:${port}/`));
